package com.jaltelio.QDReader.readerengine.view.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;

/**
 * The red packet mark at the top right of a chapter page, with the number of red packets and of
 * unread messages of the chapter. Hidden while both are 0.
 */
public class HongBaoView extends View
{
	private final int viewWidth;
	private final ReaderLayoutConfig drawSetting;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float marginTop;
	private float marginRight;
	private int messageCount;
	private int hongBaoCount;

	public HongBaoView(Context context, int width, ReaderLayoutConfig drawSetting)
	{
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.viewWidth = width;
		this.drawSetting = drawSetting;
	}

	public void setMarginTop(float marginTop)
	{
		this.marginTop = marginTop;
	}

	public void setMarginRight(float marginRight)
	{
		this.marginRight = marginRight;
	}

	public void update(int messageCount, int hongBaoCount)
	{
		this.messageCount = messageCount;
		this.hongBaoCount = hongBaoCount;
		invalidate();
	}

	private float radius()
	{
		return drawSetting.getFooterPaint().getTextSize();
	}

	public int getCenterX()
	{
		return (int) (viewWidth - marginRight - radius());
	}

	public int getCenterY()
	{
		return (int) (marginTop + radius());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (messageCount <= 0 && hongBaoCount <= 0)
			return;
		float radius = radius();
		paint.setColor(Color.parseColor("#cc3642"));
		canvas.drawCircle(getCenterX(), getCenterY(), radius, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(radius);
		String count = String.valueOf(hongBaoCount > 0 ? hongBaoCount : messageCount);
		canvas.drawText(count, getCenterX() - paint.measureText(count) / 2, getCenterY() + radius / 3, paint);
	}
}

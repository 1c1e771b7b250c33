package com.jaltelio.QDReader.readerengine.view.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.text.DecimalFormat;

/**
 * Footer strip of a page: battery level and the reading progress on the left, the page counter
 * ("3/12") on the right when it is shown.
 */
public class FooterView extends View
{
	private TextPaint paint;
	private float batteryPercent;
	private float percent;
	private String pagerCountStr = "";
	private boolean showPageCount;
	private float marginLeft;
	private float marginBottom;
	private final int viewWidth;
	private final RectF batteryRect = new RectF();

	public FooterView(Context context, int width, int height)
	{
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.viewWidth = width;
	}

	public void setPaint(TextPaint paint)
	{
		this.paint = paint;
	}

	/**
	 * Battery level from 0 to 1.
	 */
	public void setBatteryPercent(float batteryPercent)
	{
		this.batteryPercent = Math.max(0f, Math.min(1f, batteryPercent));
		invalidate();
	}

	/**
	 * Reading progress from 0 to 1.
	 */
	public void setPercent(float percent)
	{
		this.percent = percent;
		invalidate();
	}

	public void setPagerCountStr(String pagerCountStr)
	{
		this.pagerCountStr = pagerCountStr == null ? "" : pagerCountStr;
		invalidate();
	}

	public void setIsShowPageCount(boolean showPageCount)
	{
		this.showPageCount = showPageCount;
		invalidate();
	}

	public void setMarginLeft(float marginLeft)
	{
		this.marginLeft = marginLeft;
	}

	/**
	 * Bottom padding of the page; the text sits a little below its middle.
	 */
	public void setMarginBottom(float marginBottom)
	{
		this.marginBottom = marginBottom;
	}

	String getPercentText()
	{
		return new DecimalFormat("#0.0").format(Math.min(100f, percent * 100)) + "%";
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (paint == null)
			return;
		float y = getHeight() - Math.min(getHeight(), marginBottom * 0.4f);
		float textHeight = paint.getTextSize();
		// Battery outline with its fill, then the progress text after it.
		float batteryWidth = textHeight * 2;
		batteryRect.set(marginLeft, y - textHeight, marginLeft + batteryWidth, y);
		Paint.Style style = paint.getStyle();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(batteryRect, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(marginLeft, y - textHeight, marginLeft + batteryWidth * batteryPercent, y, paint);
		paint.setStyle(style);
		canvas.drawText(getPercentText(), marginLeft + batteryWidth + textHeight, y, paint);
		if (showPageCount)
		{
			int width = getWidth() > 0 ? getWidth() : viewWidth;
			canvas.drawText(pagerCountStr, width - marginLeft - paint.measureText(pagerCountStr), y, paint);
		}
	}
}

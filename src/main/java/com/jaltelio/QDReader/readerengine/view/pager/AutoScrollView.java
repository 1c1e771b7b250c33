package com.jaltelio.QDReader.readerengine.view.pager;

import android.content.Context;
import android.graphics.Canvas;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;

/**
 * Reading surface while auto-scrolling: a line moves down the page one step per tick; when it
 * reaches the bottom the next page is appended and the line starts again at the top.
 */
public class AutoScrollView extends PageFlipView
{
	private int offset;

	public AutoScrollView(Context context, int width, int height, long bookId, String bookName)
	{
		super(context, width, height, bookId, bookName);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		setWillNotDraw(false);
	}

	/**
	 * Moves the line down by step pixels; at the bottom the reader turns to the next page.
	 */
	public void scrollStep(int step)
	{
		offset += step;
		if (offset >= (getHeight() > 0 ? getHeight() : pageHeight))
		{
			if (actionListener != null)
				actionListener.onAutoPlayToggle(false);
		}
		invalidate();
	}

	public int getOffset()
	{
		return offset;
	}

	public void onNextPageScrolled()
	{
		offset = 0;
		invalidate();
	}

	public void onPrevPageScrolled()
	{
		offset = 0;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		canvas.drawLine(0, offset, getWidth(), offset, ReaderLayoutConfig.getInstance().getFooterPaint());
	}
}

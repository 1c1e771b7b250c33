package com.jaltelio.QDReader.readerengine.view.pager;

import android.content.Context;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.chapter.TouchZones;

/**
 * Reading surface for vertical paging: an upward swipe or a tap on the lower part turns to the
 * next page, a downward swipe or a tap on the upper part to the previous one. The scroll position
 * is how far into the book the reader has turned, in page heights.
 */
public class VerticalScrollPageView extends PageFlipView
{
	private int scrollPos;

	public VerticalScrollPageView(Context context, int width, int height, long bookId, String bookName)
	{
		super(context, width, height, bookId, bookName);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	public int getCurrScrollPos()
	{
		return scrollPos;
	}

	@Override
	protected void turnPage(boolean next)
	{
		super.turnPage(next);
		scrollPos = Math.max(0, scrollPos + (next ? pageHeight : -pageHeight));
		if (actionListener != null)
			actionListener.setScrollPosition(scrollPos);
	}

	@Override
	protected void onTouchUp(float x, float y)
	{
		if (actionListener == null)
			return;
		if (selecting || showMarkPop)
		{
			super.onTouchUp(x, y);
			return;
		}
		if (moved)
		{
			int direction = TouchZones.compareCoordinate(downY, y);
			if (direction == 2)
				turnPage(true);
			else if (direction == 1)
				turnPage(false);
			return;
		}
		int zone = TouchZones.getVerticalZone(x, y, getWidth(), getHeight());
		if (zone == 3)
			performClick();
		else if (zone == 2)
			turnPage(true);
		else if (zone == 1)
			turnPage(false);
	}
}

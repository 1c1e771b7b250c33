package com.jaltelio.QDReader.readerengine.view.pager;

import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;

/**
 * One page on screen. Subclasses build their views in initView, after the book, the listener
 * and the header flag are set.
 */
public abstract class BasePager extends RelativeLayout
{
	protected ReaderLayoutConfig drawSetting;
	protected PageEntity pageItem;
	/** The reader's callback for buy pages; a PaymentCallback. */
	protected Object listener;
	protected long bookId;
	protected String bookName;
	protected int pageWidth;
	protected int pageHeight;
	protected boolean hideHeaderFooter;
	protected boolean refreshDisabled;

	public BasePager(Context context, int width, int height)
	{
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.pageWidth = width;
		this.pageHeight = height;
		this.drawSetting = ReaderLayoutConfig.getInstance();
	}

	public void setListener(Object listener)
	{
		this.listener = listener;
	}

	public void setBookId(long bookId)
	{
		this.bookId = bookId;
	}

	public void setBookName(String bookName)
	{
		this.bookName = bookName;
	}

	public void setHideHeaderFooter(boolean hideHeaderFooter)
	{
		this.hideHeaderFooter = hideHeaderFooter;
	}

	public void setRefreshDisabled(boolean refreshDisabled)
	{
		this.refreshDisabled = refreshDisabled;
	}

	public PageEntity getPageItem()
	{
		return pageItem;
	}

	protected int dpToPx(float dp)
	{
		return DensityUtil.dip2px(getContext(), dp);
	}

	/**
	 * Draws the page again; only the given area when one is given.
	 */
	public void refreshView(Rect rect)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			if (rect == null)
				getChildAt(i).invalidate();
			else
				getChildAt(i).invalidate(rect);
		}
		invalidate();
	}

	/**
	 * Only pages that can show red packets use this.
	 */
	public void setHongBaoEnabled(boolean open)
	{
	}

	public void destroy()
	{
		removeAllViews();
		this.listener = null;
	}

	public abstract void initView();

	public abstract void setPageItem(PageEntity pageItem);

	public abstract void setChapterContent(PageExtra pageExtra);

	public abstract void setCurrentPageIndex(int pageIndex);

	public abstract void setPageCount(int pageCount);

	public abstract void setPagePercent(float percent);

	public abstract void setBatterPercent(float percent);

	public abstract void setIsStartTTS(boolean isStartTTS);

	public abstract void setFooterVisible(boolean visible);

	public abstract void startSelection(float x, float y, BookMark mark);

	public abstract void moveSelection(float x, float y, BookMark mark);

	public abstract void finishSelection();

	public abstract void cancelSelection();
}

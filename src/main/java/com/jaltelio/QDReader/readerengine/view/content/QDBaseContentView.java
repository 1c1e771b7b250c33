package com.jaltelio.QDReader.readerengine.view.content;

import android.content.Context;
import android.view.View;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;

/**
 * The body of a page: what it shows and the text selection made on it.
 */
public abstract class QDBaseContentView extends View
{
	protected final int viewWidth;
	protected final int viewHeight;
	protected final ReaderLayoutConfig drawSetting;
	protected PageEntity pageItem;
	protected PageExtra chapterContent;
	protected long qdBookId;
	protected int currentPageIndex;
	protected boolean isStartTTS;

	public QDBaseContentView(Context context, int width, int height, ReaderLayoutConfig drawSetting)
	{
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.viewWidth = width;
		this.viewHeight = height;
		this.drawSetting = drawSetting;
	}

	public void setPagerItem(PageEntity pageItem)
	{
		this.pageItem = pageItem;
		invalidate();
	}

	public void setChapterContent(PageExtra chapterContent)
	{
		this.chapterContent = chapterContent;
		invalidate();
	}

	public void setQDBookId(long qdBookId)
	{
		this.qdBookId = qdBookId;
	}

	public void setCurrentPageIndex(int currentPageIndex)
	{
		this.currentPageIndex = currentPageIndex;
	}

	public void setIsStartTTS(boolean isStartTTS)
	{
		this.isStartTTS = isStartTTS;
		invalidate();
	}

	public abstract void startSelection(float x, float y, BookMark mark);

	public abstract void moveSelection(float x, float y, BookMark mark);

	public abstract void finishSelection();

	public abstract void cancelSelection();

	public abstract void destroy();
}

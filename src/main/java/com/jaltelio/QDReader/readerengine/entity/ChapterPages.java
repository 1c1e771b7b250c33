package com.jaltelio.QDReader.readerengine.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;

import java.util.Vector;

/**
 * The laid out pages of one chapter, with the chapter text they were cut from.
 */
public class ChapterPages
{
	private long chapterId;
	private Vector<PageEntity> pages = new Vector<PageEntity>();
	private PageExtra extra;

	public ChapterPages()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	public long getChapterId()
	{
		return chapterId;
	}

	public void setChapterId(long chapterId)
	{
		this.chapterId = chapterId;
	}

	/**
	 * Never null: a null list set from a failed layout reads back as empty.
	 */
	public Vector<PageEntity> getPages()
	{
		return pages;
	}

	public void setPages(Vector<PageEntity> pages)
	{
		this.pages = pages == null ? new Vector<PageEntity>() : pages;
	}

	public PageExtra getExtra()
	{
		return extra;
	}

	public void setExtra(PageExtra extra)
	{
		this.extra = extra;
	}
}

package com.jaltelio.QDReader.readerengine.entity.qd;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * One sentence-sized piece of a page's text; read aloud one after another.
 */
public class PageSegment
{
	private String text;

	public PageSegment(String text)
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.text = text;
	}

	public String getText()
	{
		return text;
	}
}

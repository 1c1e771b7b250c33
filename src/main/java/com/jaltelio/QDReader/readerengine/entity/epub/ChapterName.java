package com.jaltelio.QDReader.readerengine.entity.epub;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * One entry of an epub's table of contents: the zip entry of its file and its title.
 */
public class ChapterName
{
	public String id;
	public String title;

	public ChapterName(String id, String title)
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.id = id;
		this.title = title;
	}
}

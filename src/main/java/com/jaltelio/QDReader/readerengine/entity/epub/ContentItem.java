package com.jaltelio.QDReader.readerengine.entity.epub;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A paragraph of an epub chapter (type 0, text) or an image (type 1, path relative to the book's
 * basePath). Size, sample size and line count are filled when the image is measured for layout.
 */
public class ContentItem
{
	public int type;
	public String text = "";
	public String path;
	public int width;
	public int height;
	public int sampleSize = 1;
	public int lineCount;
	public boolean loaded;

	public ContentItem(int type)
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.type = type;
	}
}

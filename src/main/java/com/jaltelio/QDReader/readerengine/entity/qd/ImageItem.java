package com.jaltelio.QDReader.readerengine.entity.qd;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * An image placed on a page: where it comes from, the local file it is saved under, its scaled
 * size, the sample size it is decoded with and the number of lines it covers.
 */
public class ImageItem
{
	private String url;
	private String fileName;
	private int width;
	private int height;
	private int sampleSize = 1;
	private int lineCount;

	public ImageItem()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	public String getUrl()
	{
		return url;
	}

	public String getImageUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getSampleSize()
	{
		return sampleSize;
	}

	public void setSampleSize(int sampleSize)
	{
		this.sampleSize = sampleSize;
	}

	public int getLineCount()
	{
		return lineCount;
	}

	public void setLineCount(int lineCount)
	{
		this.lineCount = lineCount;
	}
}

package com.jaltelio.QDReader.readerengine.entity.txt;

import android.content.ContentValues;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A chapter heading found in a local text book: its name and its byte position in the file. Kept
 * in the txtchapter table.
 */
public class ChapterInfo
{
	public int chapterId;
	public int bookId;
	public String chapterName;
	public int position;

	public ChapterInfo()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		values.put("ChapterId", chapterId);
		values.put("BookId", bookId);
		values.put("ChapterName", chapterName);
		values.put("Position", position);
		return values;
	}
}

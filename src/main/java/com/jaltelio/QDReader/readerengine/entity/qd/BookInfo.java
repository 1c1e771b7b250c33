package com.jaltelio.QDReader.readerengine.entity.qd;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the book card of a book's first page shows, read from the book's info JSON. Missing keys
 * give empty strings.
 */
public class BookInfo
{
	private String title;
	private String author;
	private String rating;
	private String wordCount;
	private String favoriteCount;
	private String category;
	private String description;
	private ArrayList<String> tags = new ArrayList<String>();
	private String footerText;
	private String footerNote;

	public BookInfo(JSONObject json)
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		title = json.optString("BookName");
		author = json.optString("Author");
		rating = json.optString("BookStar");
		wordCount = json.optString("WordsCnt");
		favoriteCount = json.optString("BookFansCount");
		category = json.optString("CategoryName");
		description = json.optString("Description");
		footerText = json.optString("CopyRight");
		footerNote = json.optString("Statement");
		JSONArray labels = json.optJSONArray("Tags");
		if (labels != null)
		{
			for (int i = 0; i < labels.length(); i++)
				tags.add(labels.optString(i));
		}
	}

	public String getTitle()
	{
		return title;
	}

	public String getAuthor()
	{
		return author;
	}

	public String getRating()
	{
		return rating;
	}

	/**
	 * Digits only, or empty.
	 */
	public String getWordCount()
	{
		return wordCount.matches("\\d+") ? wordCount : "";
	}

	public String getFavoriteCount()
	{
		return favoriteCount;
	}

	public String getCategory()
	{
		return category;
	}

	public String getDescription()
	{
		return description;
	}

	public ArrayList<String> getTags()
	{
		return tags;
	}

	public String getFooterText()
	{
		return footerText;
	}

	public String getFooterNote()
	{
		return footerNote;
	}
}

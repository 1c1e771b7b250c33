package com.jaltelio.QDReader.readerengine.util;

import android.text.Html;

import com.jaltelio.QDReader.readerengine.entity.epub.ContentItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cuts the xhtml of epub chapters into the items the epub paginator lays out: one text item per
 * paragraph and one image item per picture, in reading order.
 */
public class EpubContentParser
{
	private static final Pattern SKIPPED = Pattern.compile("(?is)<(head|script|style)[^>]*>.*?</\\1\\s*>|<[?!][^>]*>");
	private static final Pattern TAG = Pattern.compile("(?s)<(/?)([a-zA-Z0-9:]+)([^>]*)>");
	private static final Pattern SOURCE = Pattern.compile("(?i)(?:src|xlink:href)\\s*=\\s*[\"']([^\"']+)[\"']");
	private static final Pattern BLOCK = Pattern.compile("(?i)p|div|br|h[1-6]|li|tr|blockquote|section|dd|dt|hr");

	public static ArrayList<ContentItem> parse(ArrayList<String> contents)
	{
		ArrayList<ContentItem> items = new ArrayList<ContentItem>();
		if (contents == null)
			return items;
		for (String content : contents)
		{
			if (content == null)
				continue;
			String html = SKIPPED.matcher(content).replaceAll("");
			StringBuilder paragraph = new StringBuilder();
			Matcher matcher = TAG.matcher(html);
			int last = 0;
			while (matcher.find())
			{
				paragraph.append(html, last, matcher.start());
				last = matcher.end();
				String name = matcher.group(2);
				String tagName = name.substring(name.indexOf(':') + 1);
				if ("img".equalsIgnoreCase(tagName) || "image".equalsIgnoreCase(tagName))
				{
					Matcher source = SOURCE.matcher(matcher.group(3));
					if (source.find())
					{
						addText(items, paragraph);
						ContentItem image = new ContentItem(1);
						image.path = source.group(1);
						items.add(image);
					}
				}
				else if (BLOCK.matcher(tagName).matches())
				{
					addText(items, paragraph);
				}
			}
			paragraph.append(html.substring(last));
			addText(items, paragraph);
		}
		return items;
	}

	/**
	 * Turns the collected markup-free text into a paragraph: entities are decoded and runs of
	 * white space collapsed. Blank text adds nothing.
	 */
	private static void addText(ArrayList<ContentItem> items, StringBuilder paragraph)
	{
		String text = Html.fromHtml(paragraph.toString().replace("<", "&lt;")).toString()
				.replace('\u00a0', ' ').replaceAll("[\\s]+", " ").trim();
		paragraph.setLength(0);
		if (text.length() > 0)
		{
			ContentItem item = new ContentItem(0);
			item.text = text;
			items.add(item);
		}
	}
}

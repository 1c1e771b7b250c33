package com.jaltelio.QDReader.readerengine.entity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The whole text of a chapter as it was laid out. Page offsets index into it, and mark lines are
 * kept on it as spans.
 */
public class PageExtra
{
	private SpannableStringBuilder text = new SpannableStringBuilder();

	public PageExtra()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * Replaces the text and drops every span. Returns this, so a new extra can be built in one
	 * expression.
	 */
	public PageExtra setText(String text)
	{
		this.text = new SpannableStringBuilder(text == null ? "" : text);
		return this;
	}

	public int length()
	{
		return text.length();
	}

	public CharSequence subSequence(int start, int end)
	{
		return text.subSequence(start, end);
	}

	public <T> T[] getSpans(int start, int end, Class<T> type)
	{
		return text.getSpans(start, end, type);
	}

	/**
	 * The range is clipped to the text, so a mark saved before the text changed cannot throw.
	 */
	public void setSpan(Object span, int start, int end)
	{
		int length = text.length();
		start = Math.max(0, Math.min(start, length));
		end = Math.max(start, Math.min(end, length));
		text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public void removeSpan(Object span)
	{
		text.removeSpan(span);
	}

	@Override
	public String toString()
	{
		return text.toString();
	}
}

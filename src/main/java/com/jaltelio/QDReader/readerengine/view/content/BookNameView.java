package com.jaltelio.QDReader.readerengine.view.content;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Header strip of a page: the chapter name, or the book name on a chapter's first page.
 */
public class BookNameView extends View
{
	private TextPaint paint;
	private String bookName;
	private String chapterName;
	private int pagerIndex;
	private float marginLeft;
	private float marginTop;

	public BookNameView(Context context)
	{
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void setPaint(TextPaint paint)
	{
		this.paint = paint;
	}

	public void setBookName(String bookName)
	{
		this.bookName = bookName;
		invalidate();
	}

	public void setChapterName(String chapterName)
	{
		this.chapterName = chapterName;
		invalidate();
	}

	public void setPagerIndex(int pagerIndex)
	{
		this.pagerIndex = pagerIndex;
		invalidate();
	}

	public void setMarginLeft(float marginLeft)
	{
		this.marginLeft = marginLeft;
	}

	/**
	 * Top padding of the page; the text sits a little above its middle.
	 */
	public void setMarginTop(float marginTop)
	{
		this.marginTop = marginTop;
	}

	String getShownText()
	{
		String text = pagerIndex == 0 || TextUtils.isEmpty(chapterName) ? bookName : chapterName;
		return text == null ? "" : text;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (paint == null)
			return;
		String text = getShownText();
		float width = getWidth() - marginLeft * 2;
		if (width > 0)
			text = TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END).toString();
		float y = Math.min(getHeight(), marginTop * 0.6f);
		canvas.drawText(text, marginLeft, y, paint);
	}
}

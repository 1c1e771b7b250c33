package com.jaltelio.QDReader.readerengine.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.bitmap.BitmapCache;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.chapter.BookCardRenderer;
import com.jaltelio.QDReader.readerengine.entity.qd.BookInfo;
import com.jaltelio.QDReader.readerengine.entity.qd.CharLayout;
import com.jaltelio.QDReader.readerengine.entity.qd.ImageItem;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Draws a page: its lines at the character positions worked out by the paginator, images, the
 * mark lines kept on the chapter text, and the selection being made. Loading and error pages show
 * their message; the copyright page shows the book card, or its text.
 */
public class ContentView extends QDBaseContentView
{
	private BookMark selection;

	public ContentView(Context context, int width, int height, ReaderLayoutConfig drawSetting)
	{
		super(context, width, height, drawSetting);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (pageItem == null)
			return;
		QDRichPageType type = pageItem.getPageType();
		if (type == QDRichPageType.PAGE_TYPE_CONTENT)
		{
			drawLines(canvas);
			drawMarkLines(canvas);
			drawSelection(canvas);
		}
		else if (type == QDRichPageType.PAGE_TYPE_COPYRIGHT)
		{
			drawCopyright(canvas);
		}
		else
		{
			String message = type == QDRichPageType.PAGE_TYPE_ERROR && !TextUtils.isEmpty(pageItem.getErrorMessage())
					? pageItem.getErrorMessage() : pageItem.getContent();
			drawCentered(canvas, message == null ? "" : message);
		}
	}

	private Paint paintOf(TextLine line)
	{
		if (line.isJustified())
			return drawSetting.getTitlePaint();
		if (line.isCaption() || line.isIndented())
			return drawSetting.getPageNumberPaint();
		return drawSetting.getContentPaint();
	}

	private void drawLines(Canvas canvas)
	{
		ArrayList<TextLine> lines = pageItem.getLines();
		for (int i = 0; i < lines.size(); i++)
		{
			TextLine line = lines.get(i);
			ImageItem image = line.getImage();
			if (image != null)
			{
				drawImage(canvas, line, image);
				continue;
			}
			CharLayout layout = line.getCharLayout();
			String text = line.getText().replaceAll("\\[authorImg=([\\s\\S]+?)\\]", "");
			if (drawSetting.isBackgroundEnabled() && drawSetting.getBgHelper() != null)
				text = drawSetting.getBgHelper().convert(text);
			if (layout != null && layout.getPositions() != null && layout.getPositions().length >= text.length() * 2)
				canvas.drawPosText(text, layout.getPositions(), paintOf(line));
			else
				canvas.drawText(text, drawSetting.getMarginPx(), line.getY(), paintOf(line));
		}
	}

	private void drawImage(Canvas canvas, TextLine line, ImageItem image)
	{
		Bitmap bitmap = BitmapCache.get(image.getUrl());
		if (bitmap == null || bitmap.isRecycled())
			return;
		float top = line.getY() - drawSetting.getLineHeight();
		float left = drawSetting.getMarginPx() + Math.max(0, (drawSetting.getContentWidth() - image.getWidth()) / 2);
		canvas.drawBitmap(bitmap, null, new RectF(left, top, left + image.getWidth(), top + image.getHeight()), null);
	}

	/**
	 * Mark lines are kept as BookMark spans on the chapter text; the characters of this page they
	 * cover are underlined in the mark's colour.
	 */
	private void drawMarkLines(Canvas canvas)
	{
		if (chapterContent == null || chapterContent.length() == 0)
			return;
		int start = Math.min(pageItem.getStartOffset(), chapterContent.length());
		int end = Math.min(pageItem.getEndOffset(), chapterContent.length());
		BookMark[] marks = chapterContent.getSpans(start, end, BookMark.class);
		if (marks == null)
			return;
		for (BookMark mark : marks)
		{
			Paint paint = mark.getPaint() != null ? mark.getPaint() : drawSetting.getMarkPaint();
			for (TextLine line : pageItem.getLines())
			{
				CharLayout layout = line.getCharLayout();
				if (layout == null || layout.getCharRects() == null)
					continue;
				Rect[] rects = layout.getCharRects();
				int from = Math.max(mark.startPos, line.getStartPos()) - line.getStartPos();
				int to = Math.min(mark.endPos, line.getEndPos()) - line.getStartPos();
				for (int i = Math.max(0, from); i < Math.min(to, rects.length); i++)
				{
					Rect rect = rects[i];
					if (rect != null && !rect.isEmpty())
						canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
				}
			}
		}
	}

	private void drawSelection(Canvas canvas)
	{
		if (selection == null)
			return;
		for (Rect rect : selection.getRects())
		{
			if (rect != null && !rect.isEmpty())
				canvas.drawRect(rect, drawSetting.getMarkPaint());
		}
	}

	private void drawCopyright(Canvas canvas)
	{
		String text = chapterContent == null ? "" : chapterContent.toString();
		BookInfo info = null;
		try
		{
			if (text.trim().startsWith("{"))
				info = new BookInfo(new JSONObject(text));
		}
		catch (Exception e)
		{
			info = null;
		}
		if (info != null)
		{
			BookCardRenderer renderer = new BookCardRenderer(getContext(), getWidth(), getHeight(), new Paint(Paint.ANTI_ALIAS_FLAG));
			renderer.setBookInfo(info);
			renderer.setColors(drawSetting.getTextColor(), drawSetting.getHintColor());
			renderer.draw(canvas, null, getHeight() >= getWidth());
			return;
		}
		drawCentered(canvas, text);
	}

	private void drawCentered(Canvas canvas, String text)
	{
		int width = (int) Math.max(1, (getWidth() > 0 ? getWidth() : viewWidth) - drawSetting.getMarginPx() * 2);
		TextPaint paint = drawSetting.getContentPaint();
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1.2f, 0f, false);
		int height = getHeight() > 0 ? getHeight() : viewHeight;
		canvas.save();
		canvas.translate(drawSetting.getMarginPx(), Math.max(0, (height - layout.getHeight()) / 2));
		layout.draw(canvas);
		canvas.restore();
	}

	@Override
	public void startSelection(float x, float y, BookMark mark)
	{
		this.selection = mark;
		invalidate();
	}

	@Override
	public void moveSelection(float x, float y, BookMark mark)
	{
		this.selection = mark;
		invalidate();
	}

	@Override
	public void finishSelection()
	{
		invalidate();
	}

	@Override
	public void cancelSelection()
	{
		this.selection = null;
		invalidate();
	}

	@Override
	public void destroy()
	{
		this.selection = null;
		this.pageItem = null;
		this.chapterContent = null;
	}
}

/*
 * Shared line measurement and per-character layout for the paginators in this package. measureLine
 * removes authorImg tags and optionally converts the text through the background helper. It then
 * picks a paint from the line's justified, caption and indented flags, works out a per-character
 * spacing and calls layoutChars. layoutChars stores glyph positions and hit rectangles in a
 * CharLayout attached to the line. Every dimension comes from the ReaderLayoutConfig singleton,
 * and the paginate, loadChapter and getEmptyPage hooks return null unless a subclass overrides
 * them.
 */
package com.jaltelio.QDReader.readerengine.hongbao;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.qd.CharLayout;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;

import java.util.Vector;

public abstract class BasePaginator
{
	/**
	 * Encoding that subclasses use to turn line text into byte offsets; it starts as UTF-8 and
	 * setCharset replaces it.
	 */
	protected String charset;
	/**
	 * Fetched once per instance; paints, widths and margins are read from it on every call, so
	 * changes to the config show up in the next layout.
	 */
	protected ReaderLayoutConfig config;

	/**
	 * The view size arguments are not stored; all sizes come from config.
	 */
	public BasePaginator(int viewWidth, int viewHeight)
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.charset = "UTF-8";
		this.config = ReaderLayoutConfig.getInstance();
	}

	/** 
	 * 行文字测量，计算字间距后进行字符布局
	 * 
	 * @param line 行对象
	 */
	protected void measureLine(TextLine line)
	{
		// The non-greedy pattern removes each [authorImg=...] tag on its own, even when two tags
		// are adjacent.
		final String or = line.getText()
				.replaceAll(
						"\\[authorImg=([\\s\\S]+?)\\]", "");
		final String text;

		// With background mode on, the converted string is what gets laid out, while the width
		// below is still measured on the unconverted string.
		if (this.config.isBackgroundEnabled())
		{
			text = this.config.getBgHelper().convert(or);
		}
		else
		{
			text = or;
		}

		boolean justified = line.isJustified();
		boolean indent = line.isCaption() || line.isIndented();
		final TextPaint paint;

		// Justified takes precedence: justified lines use the title paint, caption or indented
		// lines the page-number paint, and the rest the content paint.
		if (justified)
		{
			paint = this.config.getTitlePaint();
		}
		else if (indent)
		{
			paint = this.config.getPageNumberPaint();
		}
		else
		{
			paint = this.config.getContentPaint();
		}
		int clientWidth = this.config.getContentWidth();

		float textWidth = DensityUtil.measureText(paint, or);

		float spacing;

		// A justified line keeps natural spacing while at least one title-size glyph (font size ×
		// title scale) of room is left; otherwise the leftover width, negative on overflow, is
		// spread over length−1 gaps. Example: width 1000, font 30, scale 1.5 gives a margin of 45;
		// text 940 gives spacing 0, text 970 gives 30/9 ≈ 3.33.
		if (justified)
		{
			final float scale = (clientWidth - textWidth)
					/ (or.length() - 1);

			if (clientWidth > textWidth
					+ this.config.getFontSize()
					* this.config.getTitleScale()
					&& (clientWidth - textWidth)
							/ 2 >= 0)
			{
				spacing = 0;
			}
			else
			{
				spacing = scale;
			}
		}
		else
		{
			// The threshold is indentPx for caption or indented lines and one font size otherwise;
			// below it the line is stretched or squeezed so it ends at the content width.
			if (clientWidth > textWidth
					+ (indent ? this.config.getIndentPx()
							: this.config.getFontSize()))
			{
				spacing = 0;
			}
			else
			{
				final float scale = (clientWidth - textWidth)
						/ (or.length() - 1);

				spacing = scale;
			}
		}

		// A start offset of 0 makes justified lines begin exactly at the left edge computed in
		// layoutChars.
		layoutChars(text, line.getY(), paint, spacing, justified, 0, line);
	}

	/** 
	 * 对当前绘制的文字进行布局<br>
	 * 
	 * @param text
	 *           意义同drawText<br>
	 * @param y
	 *           意义同drawText<br>
	 * @param paint
	 *           意义同drawText<br>
	 * @param charSpan
	 *           字符间距<br>
	 * @param justified
	 *           是否两端对齐<br>
	 * @param prec
	 *           两端对齐时起始位置的额外偏移<br>
	 * @param line
	 *           行对象<br>
	 */
	protected void layoutChars(String text, float y,
			Paint paint,
			float charSpan, boolean justified,
			float prec, TextLine line)
	{
		CharLayout charLayout = new CharLayout();
		final int type = line.getType();

		String t = text;

		float[] widths = new float[t.length()];
		int off = 0;
		int count = paint.getTextWidths(t, widths);
		// One (x, y) pair per measured glyph, hence twice the glyph count.
		float[] positions = new float[count << 1];

		float x, lineGap;
		// Type 3 lines start after the line gap plus 29 dp when indented or 2 dp otherwise; all
		// other types start at the page margin.
		if (type == 3)
		{
			lineGap = this.config.getLineGapPx();
			x = lineGap + (line.isIndented() ? dpToPx(29f)
					: dpToPx(2f));
		}
		else
		{
			x = this.config.getMarginPx();
		}

		int firstCharIndex = 0;
		// The extra offset only applies to justified lines, and only when positive.
		prec = justified ? prec : 0;
		x += prec > 0 ? prec : 0;

		line.setLineSpacing(x);
		final boolean indent = line.isIndented();
		// 计算字符矩形的上下边界
		final int bottom = (int) (indent ? y - dpToPx(5)
				: dpToPx(2) + y);
		// Indented rows have their bottom 5 dp above y and are indentPx tall; other rows have
		// their bottom 2 dp below y and are the chapter title size tall (captions) or one line
		// height tall.
		final int top = indent ? (int) (bottom
				- this.config.getIndentPx())
				: bottom
						- (int) (line.isCaption() ? this.config.getChapterTitleSize(false)
								: this.config.getLineHeight());

		Rect[] rects = new Rect[count];
		Rect next, last;

		// The pen advances by each glyph's width plus charSpan, and each rect spans the truncated
		// pen position before and after the glyph; an ideographic space (U+3000) gets an empty
		// rect.
		for (int i = 0; i < count; i++)
		{
			positions[off++] = x;
			// Indented rows are drawn 5 dp higher, in step with their rect bottom.
			positions[off++] = y - (indent ? dpToPx(5) : 0);
			int left = (int) x;
			x += widths[i] + charSpan;
			int right = (int) x;

			if (t.charAt(i) == '\u3000')
			{
				next = new Rect(0, 0, 0, 0);
				if (charLayout.getRectCount() == 0)
				{
					charLayout.addRect(next);
				}
			}
			else
			{
				next = new Rect(left, top, right, bottom);
				if (charLayout.getRectCount() == 0)
				{
					charLayout.addRect(next);
					firstCharIndex = i;
				}
			}

			rects[i] = next;
		}

		charLayout.setPositions(positions);
		charLayout.setRects(rects);
		charLayout.setTop(top);
		charLayout.setBottom(bottom);
		// Integer midpoint, e.g. top 100 and bottom 141 give 120.
		charLayout.setCenterY((top + bottom) >> 1);
		last = null;
		// An empty line leaves lastRect null.
		if (rects.length != 0)
		{
			int idx = rects.length - 1;

			last = rects[idx];
		}
		charLayout.setLastRect(last);
		charLayout.setFirstCharIndex(firstCharIndex);

		line.setCharLayout(charLayout);
	}

	public void setCharset(String charset)
	{
		this.charset = charset;
	}

	/**
	 * Converts using the application context's display density.
	 */
	protected float dpToPx(float dp)
	{
		return DensityUtil.dpToPx(
				ApplicationContext.getInstance(), dp);
	}

	/**
	 * Default hooks return null; subclasses override the variants they support.
	 */
	public Vector<PageEntity> paginate(PageExtra pageExtra, long pageSize,
			String chapterId)
	{ return null; }

	public Vector<PageEntity> paginate(long pageSize, String chapterId)
	{ return null; }

	public Vector<PageEntity> paginateSpecial(long chapterId, String title)
	{ return null; }

	public PageExtra loadChapter(JsonDataHolder rsp, String chapterId)
	{ return null; }

	public PageEntity getEmptyPage(boolean isCurrent)
	{ return null; }
}

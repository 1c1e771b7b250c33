package com.jaltelio.QDReader.readerengine.layout;

import android.graphics.Paint;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.entity.QDPageCategory;
import com.jaltelio.QDReader.readerengine.entity.offset.OffsetIndex;
import com.jaltelio.QDReader.readerengine.entity.offset.OffsetPosition;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.readerengine.hongbao.BasePaginator;

import java.util.ArrayList;

/**
 * Pages the UTF-16LE text of a umd book one page at a time, forward from the end of the last page
 * or backward from its start. Offsets are bytes of the whole decompressed text; paragraphs end at
 * U+2029 or a line feed.
 */
public class CompressedTextPager extends BasePaginator
{
	/** Longest paragraph read at once, in characters. */
	private static final int MAX_PARAGRAPH = 5120;
	private OffsetIndex offsetIndex;
	private int startOffset;
	private int endOffset;
	private int pageIndex;

	public CompressedTextPager(int width, int height)
	{
		super(width, height);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void setOffsetIndex(OffsetIndex offsetIndex)
	{
		this.offsetIndex = offsetIndex;
	}

	public OffsetIndex getOffsetIndex()
	{
		return offsetIndex;
	}

	/**
	 * The next page is laid out from this block and offset.
	 */
	public void setPosition(int blockIndex, int blockOffset)
	{
		this.startOffset = blockIndex * OffsetIndex.BLOCK_SIZE + blockOffset;
		this.endOffset = this.startOffset;
	}

	public OffsetPosition getStartPosition()
	{
		return toPosition(startOffset);
	}

	public OffsetPosition getEndPosition()
	{
		return toPosition(endOffset);
	}

	private OffsetPosition toPosition(int offset)
	{
		return new OffsetPosition(offset / OffsetIndex.BLOCK_SIZE, offset % OffsetIndex.BLOCK_SIZE);
	}

	@Override
	public PageEntity getEmptyPage(boolean next)
	{
		if (offsetIndex == null)
			return null;
		try
		{
			if (next)
			{
				pageIndex++;
			}
			else
			{
				pageIndex = Math.max(0, pageIndex - 1);
				moveToPreviousPage();
			}
			return buildPage();
		}
		catch (Exception e)
		{
			QDLog.exception(e);
			return null;
		}
	}

	private int length()
	{
		return (int) (offsetIndex.totalLength & ~1L);
	}

	private char charAt(int offset) throws Exception
	{
		byte[] data = offsetIndex.decompress(offset / OffsetIndex.BLOCK_SIZE);
		int index = offset % OffsetIndex.BLOCK_SIZE;
		if (index + 1 >= data.length)
			return '\n';
		return (char) ((data[index] & 0xff) | ((data[index + 1] & 0xff) << 8));
	}

	private static boolean isBreak(char c)
	{
		return c == '\u2029' || c == '\n';
	}

	/**
	 * Text of the paragraph starting at offset, without its end mark; carriage returns are left
	 * out.
	 */
	private String readParagraph(int offset) throws Exception
	{
		StringBuilder text = new StringBuilder();
		for (int pos = offset; pos < length() && text.length() < MAX_PARAGRAPH; pos += 2)
		{
			char c = charAt(pos);
			if (isBreak(c))
				break;
			text.append(c == '\r' ? ' ' : c);
		}
		return text.toString();
	}

	/**
	 * Lays out one page forward from endOffset and leaves endOffset where the next page starts.
	 */
	private PageEntity buildPage() throws Exception
	{
		int lineCount = this.config.getLineCount();
		int width = this.config.getContentWidth();
		float y = this.config.getTopPadding();
		float lineHeight = this.config.getLineHeight();
		Paint paint = this.config.getContentPaint();
		this.startOffset = this.endOffset;
		PageEntity page = new PageEntity();
		page.setPageIndex(pageIndex);
		page.setStartPos(startOffset);
		page.setPageType(QDRichPageType.PAGE_TYPE_CONTENT);
		page.setPageCategory(QDPageCategory.PAGE_CATEGORY_TXT);
		int lines = 0;
		while (lines < lineCount && endOffset < length())
		{
			String text = readParagraph(endOffset);
			if (text.length() == 0)
			{
				// A blank paragraph takes one line of height.
				y += lineHeight;
				lines++;
				endOffset += 2;
				continue;
			}
			int start = 0;
			while (start < text.length() && lines < lineCount)
			{
				int count = Math.max(1, paint.breakText(text, start, text.length(), true, width, null));
				y += lineHeight;
				TextLine line = new TextLine();
				line.setLineType(1);
				line.setContent(text.substring(start, start + count));
				line.setStartPos(endOffset + start * 2);
				line.setEndPos(endOffset + (start + count) * 2);
				line.setParagraphStart(start == 0);
				line.setY(y);
				measureLine(line);
				page.addLine(line);
				lines++;
				start += count;
			}
			if (start < text.length())
			{
				endOffset += start * 2;
				page.setPageText(text.substring(start, Math.min(text.length(), start + headLength(text, start))));
				break;
			}
			// The paragraph fit; its end mark, when there is one, is passed too.
			endOffset = Math.min(length(), endOffset + text.length() * 2 + 2);
		}
		page.setEndPos(endOffset);
		return page;
	}

	/**
	 * Length of the text from start up to and including the first of ，。：？！, or to the end.
	 */
	private static int headLength(String text, int start)
	{
		for (int i = start; i < text.length(); i++)
		{
			if ("\uff0c\u3002\uff1a\uff1f\uff01".indexOf(text.charAt(i)) >= 0)
				return i - start + 1;
		}
		return text.length() - start;
	}

	/**
	 * Moves startOffset back by one page worth of lines and sets endOffset to it, so buildPage
	 * lays out the page before the current one.
	 */
	private void moveToPreviousPage() throws Exception
	{
		int lineCount = this.config.getLineCount();
		int width = this.config.getContentWidth();
		Paint paint = this.config.getContentPaint();
		// Line starts of the text before startOffset, earliest first.
		ArrayList<Integer> lineStarts = new ArrayList<Integer>();
		int end = startOffset;
		while (lineStarts.size() < lineCount && end > 0)
		{
			// The paragraph before end: skip its end mark, then walk back to the previous one.
			int paragraphEnd = end;
			if (isBreak(charAt(end - 2)))
				paragraphEnd = end - 2;
			int paragraphStart = paragraphEnd;
			while (paragraphStart > 0 && !isBreak(charAt(paragraphStart - 2))
					&& paragraphEnd - paragraphStart < MAX_PARAGRAPH * 2)
				paragraphStart -= 2;
			ArrayList<Integer> starts = new ArrayList<Integer>();
			if (paragraphStart == paragraphEnd)
			{
				starts.add(paragraphStart);
			}
			else
			{
				String text = readParagraph(paragraphStart);
				int limit = (paragraphEnd - paragraphStart) / 2;
				int start = 0;
				while (start < limit)
				{
					starts.add(paragraphStart + start * 2);
					start += Math.max(1, paint.breakText(text, start, Math.min(limit, text.length()), true, width, null));
					if (start >= text.length())
						break;
				}
			}
			lineStarts.addAll(0, starts);
			end = paragraphStart;
		}
		// Surplus lines at the top stay on the page before.
		int first = Math.max(0, lineStarts.size() - lineCount);
		startOffset = lineStarts.size() == 0 ? 0 : lineStarts.get(first);
		endOffset = startOffset;
	}
}

package com.jaltelio.QDReader.readerengine.layout;

import android.graphics.Paint;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.QDPageCategory;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.PageSegment;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.readerengine.hongbao.BasePaginator;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Pages an online chapter. The chapter text (PageExtra) is the title, the paragraphs of the
 * chapter, each indented by two full-width spaces, and the author's words when the chapter has
 * them, joined by line feeds. Pages cut it into consecutive [start, end) ranges: every character
 * belongs to exactly one page, a line feed to the page of the text before it.
 */
public class ChapterPaginator extends BasePaginator
{
	private static final String INDENT = "\u3000\u3000";
	/** Closing marks that may stay at a line end even when they do not fit. */
	private static final String CLOSING = "\uff0c\u3002\uff1f\uff01\u3001\uff1b\uff1a\u201d)>";

	/** Line type of each paragraph of the last loaded chapter: 0 title, 1 text, 3 author words. */
	private ArrayList<Integer> paragraphTypes = new ArrayList<Integer>();

	public ChapterPaginator(int viewWidth, int viewHeight)
	{
		super(viewWidth, viewHeight);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public PageExtra loadChapter(JsonDataHolder rsp, String title)
	{
		paragraphTypes.clear();
		StringBuilder text = new StringBuilder(title == null ? "" : title.trim());
		paragraphTypes.add(0);
		String content = rsp == null ? null : rsp.getTag();
		if (content != null)
		{
			for (String paragraph : content.split("\r\n|\n|\r"))
			{
				paragraph = trim(paragraph);
				if (paragraph.length() > 0)
				{
					text.append('\n').append(INDENT).append(paragraph);
					paragraphTypes.add(1);
				}
			}
		}
		JSONObject author = rsp == null ? null : rsp.getJson();
		if (author != null)
		{
			String words = trim(author.optString("Content"));
			if (words.length() > 0)
			{
				String name = trim(author.optString("AuthorName"));
				text.append('\n').append(name.length() > 0 ? name + "\uff1a" : "").append(words);
				paragraphTypes.add(3);
			}
		}
		return new PageExtra().setText(text.toString());
	}

	/**
	 * Drops white space, full-width spaces included, from both ends.
	 */
	private static String trim(String text)
	{
		if (text == null)
			return "";
		int start = 0;
		int end = text.length();
		while (start < end && (Character.isWhitespace(text.charAt(start)) || text.charAt(start) == '\u3000'))
			start++;
		while (end > start && (Character.isWhitespace(text.charAt(end - 1)) || text.charAt(end - 1) == '\u3000'))
			end--;
		return text.substring(start, end);
	}

	@Override
	public Vector<PageEntity> paginate(PageExtra pageExtra, long chapterId, String title)
	{
		Vector<PageEntity> pages = new Vector<PageEntity>();
		String text = pageExtra == null ? "" : pageExtra.toString();
		String[] paragraphs = text.split("\n", -1);

		final int lineCount = this.config.getLineCount();
		final int contentWidth = this.config.getContentWidth();
		final float lineHeight = this.config.getLineHeight();
		final float spaceBefore = this.config.getParagraphSpacing();
		final float bottom = this.config.getTopPadding() + this.config.getContentHeight();

		PageEntity page = newPage(chapterId, title, 0, 0);
		float y = this.config.getTopPadding();
		boolean paragraphEnded = false;
		int offset = 0;
		int byteOffset = 0;
		for (int p = 0; p < paragraphs.length; p++)
		{
			String paragraph = paragraphs[p];
			int type = p < paragraphTypes.size() ? paragraphTypes.get(p) : 1;
			Paint paint = type == 0 ? this.config.getTitlePaint()
					: type == 3 ? this.config.getPageNumberPaint() : this.config.getContentPaint();
			int start = 0;
			while (start < paragraph.length())
			{
				int count = paint.breakText(paragraph, start, paragraph.length(), true, contentWidth, null);
				if (count <= 0)
					count = 1;
				// A Latin word is not cut: the line ends at the space before it when there is one.
				if (start + count < paragraph.length() && Character.isLetterOrDigit(paragraph.charAt(start + count))
						&& Character.isLetterOrDigit(paragraph.charAt(start + count - 1)))
				{
					int space = paragraph.lastIndexOf(' ', start + count - 1);
					if (space > start)
						count = space + 1 - start;
				}
				for (int extra = 0; extra < 2 && start + count < paragraph.length()
						&& CLOSING.indexOf(paragraph.charAt(start + count)) >= 0; extra++)
					count++;
				float advance;
				if (page.getLines().size() == 0)
					advance = DensityUtil.getTextHeight(paint);
				else
					advance = type == 0 ? lineHeight * this.config.getTitleScale() : lineHeight;
				if (page.getLines().size() > 0 && paragraphEnded)
					advance = advance * spaceBefore;
				// A line that does not fit, in height or in number, starts the next page.
				if (page.getLines().size() > 0 && (y + advance > bottom || page.getLines().size() >= lineCount))
				{
					page.setEndOffset(offset + start);
					pages.add(page);
					page = newPage(chapterId, title, pages.size(), offset + start);
					y = this.config.getTopPadding();
					advance = DensityUtil.getTextHeight(paint);
				}
				y += advance;
				String lineText = paragraph.substring(start, start + count);
				TextLine line = new TextLine();
				line.setText(lineText);
				line.setType(type == 3 ? 3 : 1);
				line.setJustified(type == 0);
				line.setCaption(type == 3);
				line.setParagraphStart(start == 0);
				line.setStartPos(offset + start);
				line.setEndPos(offset + start + count);
				line.setStartBytePos(byteOffset + byteLength(paragraph.substring(0, start)));
				line.setY(y);
				this.measureLine(line);
				page.addLine(line);
				start += count;
				paragraphEnded = start >= paragraph.length();
			}
			// The line feed after the paragraph stays with the page that holds its last line.
			offset += paragraph.length() + 1;
			byteOffset += byteLength(paragraph) + 1;
		}
		page.setEndOffset(text.length());
		pages.add(page);

		for (int i = 0; i < pages.size(); i++)
		{
			PageEntity entity = pages.get(i);
			addSegments(entity, text.substring(entity.getStartOffset(), entity.getEndOffset()));
		}
		return pages;
	}

	private PageEntity newPage(long chapterId, String title, int pageIndex, int startOffset)
	{
		PageEntity page = new PageEntity();
		page.setChapterId(chapterId);
		page.setTitle(title);
		page.setPageIndex(pageIndex);
		page.setStartOffset(startOffset);
		page.setPageType(QDRichPageType.PAGE_TYPE_CONTENT);
		page.setPageCategory(QDPageCategory.PAGE_CATEGORY_QD);
		return page;
	}

	/**
	 * Cuts the page text into sentences for reading aloud; each ends after 。！？… or a line feed.
	 */
	private void addSegments(PageEntity page, String text)
	{
		int start = 0;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '\n' || "\u3002\uff01\uff1f\u2026!?".indexOf(c) >= 0 || i == text.length() - 1)
			{
				String sentence = text.substring(start, i + 1).trim();
				if (!TextUtils.isEmpty(sentence.replace("\u3000", "")))
					page.addSegment(new PageSegment(sentence));
				start = i + 1;
			}
		}
	}

	private int byteLength(String text)
	{
		try
		{
			return text.getBytes(this.charset).length;
		}
		catch (UnsupportedEncodingException e)
		{
			QDLog.exception(e);
			return text.length();
		}
	}

	/**
	 * The page of the chapter before the first one: a single copyright page; its text is kept in
	 * the chapter's PageExtra.
	 */
	@Override
	public Vector<PageEntity> paginateSpecial(long chapterId, String title)
	{
		Vector<PageEntity> pages = new Vector<PageEntity>();
		PageEntity page = newPage(chapterId, title, 0, 0);
		page.setPageType(QDRichPageType.PAGE_TYPE_COPYRIGHT);
		pages.add(page);
		return pages;
	}
}

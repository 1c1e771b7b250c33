package com.jaltelio.QDReader.readerengine.entity.qd;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.QDPageCategory;

import java.util.ArrayList;

/**
 * One page of a chapter. Content pages hold their lines and the [start, end) range of the
 * chapter text they show (byte offsets of the file for local text books). Loading, error and buy
 * pages carry a message in content instead. headText is the end of a sentence split by the page
 * break, read aloud together with the text before it.
 */
public class PageEntity
{
	private long chapterId;
	private String chapterName;
	private int pageIndex;
	private QDRichPageType pageType = QDRichPageType.PAGE_TYPE_CONTENT;
	private QDPageCategory pageCategory = QDPageCategory.PAGE_CATEGORY_QD;
	private ArrayList<TextLine> lines = new ArrayList<TextLine>();
	private ArrayList<PageSegment> segments = new ArrayList<PageSegment>();
	private int startOffset;
	private int endOffset;
	private String headText = "";
	private String content;
	private int errorCode;
	private String errorMessage;
	private String eventName;
	/** Segment being read aloud; -1 before the first. */
	private int index = -1;

	public PageEntity()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	public long getChapterId()
	{
		return chapterId;
	}

	public void setChapterId(long chapterId)
	{
		this.chapterId = chapterId;
	}

	public String getChapterName()
	{
		return chapterName;
	}

	public void setTitle(String title)
	{
		this.chapterName = title;
	}

	public int getPageIndex()
	{
		return pageIndex;
	}

	public int getPosition()
	{
		return pageIndex;
	}

	public void setPageIndex(int pageIndex)
	{
		this.pageIndex = pageIndex;
	}

	public QDRichPageType getPageType()
	{
		return pageType;
	}

	public void setPageType(QDRichPageType pageType)
	{
		this.pageType = pageType;
	}

	public QDPageCategory getPageCategory()
	{
		return pageCategory;
	}

	public void setPageCategory(QDPageCategory pageCategory)
	{
		this.pageCategory = pageCategory;
	}

	public void setCategory(QDPageCategory category)
	{
		this.pageCategory = category;
	}

	public ArrayList<TextLine> getLines()
	{
		return lines;
	}

	public ArrayList<TextLine> getTextLines()
	{
		return lines;
	}

	public void addLine(TextLine line)
	{
		lines.add(line);
	}

	public void addLines(int index, ArrayList<TextLine> newLines)
	{
		lines.addAll(index, newLines);
	}

	public void removeLine(int index)
	{
		lines.remove(index);
	}

	public ArrayList<PageSegment> getSegments()
	{
		return segments;
	}

	public void addSegment(PageSegment segment)
	{
		segments.add(segment);
	}

	public int getStartOffset()
	{
		return startOffset;
	}

	public void setStartOffset(int startOffset)
	{
		this.startOffset = startOffset;
	}

	public int getEndOffset()
	{
		return endOffset;
	}

	public void setEndOffset(int endOffset)
	{
		this.endOffset = endOffset;
	}

	public int getStartPos()
	{
		return startOffset;
	}

	public void setStartPos(int startPos)
	{
		this.startOffset = startPos;
	}

	public int getEndPos()
	{
		return endOffset;
	}

	public void setEndPos(int endPos)
	{
		this.endOffset = endPos;
	}

	public int getTextStart()
	{
		return startOffset;
	}

	public int getTextEnd()
	{
		return endOffset;
	}

	public String getHeadText()
	{
		return headText;
	}

	public void setCarryText(String carryText)
	{
		this.headText = carryText == null ? "" : carryText;
	}

	public void setPageText(String pageText)
	{
		this.headText = pageText == null ? "" : pageText;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setText(String text)
	{
		this.content = text;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public String getEventName()
	{
		return eventName;
	}

	public void setEventName(String eventName)
	{
		this.eventName = eventName;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
}

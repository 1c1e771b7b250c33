package com.jaltelio.QDReader.readerengine.entity.qd;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * One line of a page. Type 1 is text, 2 an image row (only the first row of an image carries the
 * ImageItem), 3 an author-words line. Start and end positions index the chapter text (bytes of
 * the file for local text books); y is the text baseline.
 */
public class TextLine
{
	private String text = "";
	private int type = 1;
	private int startPos;
	private int endPos;
	private int startBytePos;
	private float y;
	private float lineSpacing;
	private boolean paragraphStart;
	private boolean justified;
	private boolean caption;
	private boolean indented;
	private CharLayout charLayout;
	private ImageItem image;

	public TextLine()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text == null ? "" : text;
	}

	public String getContent()
	{
		return text;
	}

	public void setContent(String content)
	{
		setText(content);
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getLineType()
	{
		return type;
	}

	public void setLineType(int lineType)
	{
		this.type = lineType;
	}

	public int getStartPos()
	{
		return startPos;
	}

	public void setStartPos(int startPos)
	{
		this.startPos = startPos;
	}

	public int getEndPos()
	{
		return endPos;
	}

	public void setEndPos(int endPos)
	{
		this.endPos = endPos;
	}

	public int getStartBytePos()
	{
		return startBytePos;
	}

	public void setStartBytePos(int startBytePos)
	{
		this.startBytePos = startBytePos;
	}

	public float getY()
	{
		return y;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	/**
	 * x where the first character starts.
	 */
	public float getLineSpacing()
	{
		return lineSpacing;
	}

	public void setLineSpacing(float lineSpacing)
	{
		this.lineSpacing = lineSpacing;
	}

	public boolean isParagraphStart()
	{
		return paragraphStart;
	}

	public void setParagraphStart(boolean paragraphStart)
	{
		this.paragraphStart = paragraphStart;
	}

	/**
	 * A chapter title line, drawn with the title paint and spread over the line width.
	 */
	public boolean isJustified()
	{
		return justified;
	}

	public void setJustified(boolean justified)
	{
		this.justified = justified;
	}

	public boolean isCaption()
	{
		return caption;
	}

	public void setCaption(boolean caption)
	{
		this.caption = caption;
	}

	public boolean isIndented()
	{
		return indented;
	}

	public void setIndented(boolean indented)
	{
		this.indented = indented;
	}

	public CharLayout getCharLayout()
	{
		return charLayout;
	}

	public void setCharLayout(CharLayout charLayout)
	{
		this.charLayout = charLayout;
	}

	public ImageItem getImage()
	{
		return image;
	}

	public void setImageItem(ImageItem image)
	{
		this.image = image;
	}
}

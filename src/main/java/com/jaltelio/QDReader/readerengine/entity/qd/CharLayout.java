package com.jaltelio.QDReader.readerengine.entity.qd;

import android.graphics.Rect;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

/**
 * Where each character of a laid out line sits: one rect per character (an empty rect for a
 * full-width space), the x,y drawing positions, and the line's top, bottom and centre.
 */
public class CharLayout
{
	private Rect[] rects;
	private float[] positions;
	/** The first visible character's rect, added while the line is laid out. */
	private ArrayList<Rect> addedRects = new ArrayList<Rect>();
	private Rect lastRect;
	private int firstCharIndex;
	private int top;
	private int bottom;
	private int centerY;

	public CharLayout()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void addRect(Rect rect)
	{
		addedRects.add(rect);
	}

	public int getRectCount()
	{
		return addedRects.size();
	}

	public Rect[] getCharRects()
	{
		return rects;
	}

	public void setRects(Rect[] rects)
	{
		this.rects = rects;
	}

	public float[] getPositions()
	{
		return positions;
	}

	public void setPositions(float[] positions)
	{
		this.positions = positions;
	}

	/**
	 * x of the first character; 0 for an empty line.
	 */
	public float getStartX()
	{
		return positions == null || positions.length == 0 ? 0 : positions[0];
	}

	/**
	 * The rect of the first visible character, or an empty rect for an empty line.
	 */
	public Rect getLeftRect()
	{
		if (rects != null && firstCharIndex >= 0 && firstCharIndex < rects.length)
		{
			return rects[firstCharIndex];
		}
		return new Rect();
	}

	public Rect getRightRect()
	{
		return lastRect == null ? new Rect() : lastRect;
	}

	public int getLeft()
	{
		return getLeftRect().left;
	}

	public int getRight()
	{
		return getRightRect().right;
	}

	public void setLastRect(Rect lastRect)
	{
		this.lastRect = lastRect;
	}

	public int getFirstCharIndex()
	{
		return firstCharIndex;
	}

	public void setFirstCharIndex(int firstCharIndex)
	{
		this.firstCharIndex = firstCharIndex;
	}

	public int getLastCharIndex()
	{
		return rects == null ? 0 : rects.length - 1;
	}

	public int getTop()
	{
		return top;
	}

	public void setTop(int top)
	{
		this.top = top;
	}

	public int getBottom()
	{
		return bottom;
	}

	public void setBottom(int bottom)
	{
		this.bottom = bottom;
	}

	public int getCenterY()
	{
		return centerY;
	}

	public void setCenterY(int centerY)
	{
		this.centerY = centerY;
	}
}

package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * RadioGroup whose buttons flow left to right and wrap into new rows, with the spacing set by
 * setSpacing between buttons and between rows.
 */
public class PredicateRadioGroup extends RadioGroup
{
  private int horizontalSpacing;
  private int verticalSpacing;

  public PredicateRadioGroup(Context context)
  {
    this(context, null);
  }

  public PredicateRadioGroup(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  public void setSpacing(int horizontalSpacing, int verticalSpacing)
  {
    this.horizontalSpacing = horizontalSpacing;
    this.verticalSpacing = verticalSpacing;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
    int available = maxWidth - getPaddingLeft() - getPaddingRight();
    int childSpec = MeasureSpec.makeMeasureSpec(Math.max(available, 0), widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
    int x = 0;
    int rowHeight = 0;
    int height = 0;
    int widest = 0;
    for (int i = 0; i < getChildCount(); i++)
    {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE)
        continue;
      child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      int w = child.getMeasuredWidth();
      if (x > 0 && x + w > available)
      {
        height += rowHeight + verticalSpacing;
        x = 0;
        rowHeight = 0;
      }
      widest = Math.max(widest, x + w);
      x += w + horizontalSpacing;
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
    }
    height += rowHeight + getPaddingTop() + getPaddingBottom();
    int width = widest + getPaddingLeft() + getPaddingRight();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    int available = r - l - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int y = getPaddingTop();
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++)
    {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE)
        continue;
      int w = child.getMeasuredWidth();
      int h = child.getMeasuredHeight();
      if (x > 0 && x + w > available)
      {
        y += rowHeight + verticalSpacing;
        x = 0;
        rowHeight = 0;
      }
      child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
      x += w + horizontalSpacing;
      rowHeight = Math.max(rowHeight, h);
    }
  }
}

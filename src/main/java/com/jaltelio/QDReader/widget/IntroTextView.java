package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * TextView that reports its measured width and its size changes to a SizeChangeListener, so that
 * views beside it can be sized after it.
 */
public class IntroTextView extends TextView
{
  private SizeChangeListener sizeChangeListener;

  public IntroTextView(Context context)
  {
    this(context, null);
  }

  public IntroTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  public void setSizeChangeListener(SizeChangeListener listener)
  {
    sizeChangeListener = listener;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (sizeChangeListener != null)
      sizeChangeListener.onWidthMeasured(getMeasuredWidth());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    if (sizeChangeListener != null)
      sizeChangeListener.onSizeChanged(w, h);
  }
}

package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * TextView whose text can be struck through, as for an original price beside a new one.
 */
public class QDLineTextView extends TextView
{
  public QDLineTextView(Context context)
  {
    this(context, null);
  }

  public QDLineTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  /** Draws a line through the text. */
  public void showLine()
  {
    setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
  }
}

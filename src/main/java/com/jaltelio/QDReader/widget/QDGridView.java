package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The app's GridView (login channels, share targets).
 */
public class QDGridView extends GridView
{
  public QDGridView(Context context)
  {
    this(context, null);
  }

  public QDGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }
}

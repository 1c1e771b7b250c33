package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * GridView for use inside a ScrollView: it is as tall as all its rows and does not scroll itself.
 */
public class GridViewForScrollview extends GridView
{
  public GridViewForScrollview(Context context)
  {
    this(context, null);
  }

  public GridViewForScrollview(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }
}

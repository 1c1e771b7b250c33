package com.jaltelio.QDReader.widget;

import android.view.ViewGroup;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Layout params of a PredicateLayout child: it keeps its own size, with horizontalSpacing pixels
 * after it in its row and verticalSpacing pixels below its row.
 */
public class PredicateLayoutParams extends ViewGroup.LayoutParams
{
  public final int horizontalSpacing;
  public final int verticalSpacing;

  public PredicateLayoutParams(int horizontalSpacing, int verticalSpacing)
  {
    super(WRAP_CONTENT, WRAP_CONTENT);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.horizontalSpacing = horizontalSpacing;
    this.verticalSpacing = verticalSpacing;
  }
}

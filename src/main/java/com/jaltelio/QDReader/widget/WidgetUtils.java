/*
 * Final class whose only member is a constructor that prints AntiLazyLoad's class when
 * NotDoVerifyClasses.DO_VERIFY_CLASSES is set.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class WidgetUtils
{
  public WidgetUtils()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
}

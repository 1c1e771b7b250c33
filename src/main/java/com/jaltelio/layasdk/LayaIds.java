/*
 * Holds three fixed integer ids as public constants, two of them set in the static initializer.
 * Instances carry no state, and the constructor only touches AntiLazyLoad when DO_VERIFY_CLASSES
 * is set.
 */
package com.jaltelio.layasdk;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class LayaIds
{
  public static final int imageView1 = 2131362765;
  public static final int pluginLoadingProgressBar;
  public static final int pluginLoadingText;

  static
  {
    pluginLoadingProgressBar = 2131362766;
    pluginLoadingText = 2131362767;
  }

  public LayaIds()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }
}

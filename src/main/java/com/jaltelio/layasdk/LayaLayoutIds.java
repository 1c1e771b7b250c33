/*
 * Holds one fixed integer constant, loading, which is set in the static initializer; instances
 * carry no state.
 */
package com.jaltelio.layasdk;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public final class LayaLayoutIds
{
  public static final int loading;

  static
  {
    loading = 2130903211;
  }

  public LayaLayoutIds()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }
}

/*
 * Retries loading when its action fires, by calling the discussion view's activity loadData with
 * both flags false.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussRetryListener
  implements ActionListener
{
  final DiscussAreaView outer;
  
  DiscussRetryListener(DiscussAreaView view)
  {
    this.outer = view;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onAction()
  {
    outer.activity.loadData(false, false);
  }
}

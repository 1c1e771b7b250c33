/*
 * Listens for position changes on the discussion view but ignores them, because onPositionChanged
 * has an empty body.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussSelectListener
  implements OnPositionChangedListener
{
  final DiscussAreaView outer;
  
  DiscussSelectListener(DiscussAreaView view)
  {
    this.outer = view;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onPositionChanged(int position) {}
}

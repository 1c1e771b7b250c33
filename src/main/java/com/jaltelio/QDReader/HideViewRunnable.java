/*
 * Hides the shelf screen's download tip view when run. Because it is a Runnable, it can be posted
 * to a Handler or a view to do this later.
 */
package com.jaltelio.QDReader;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HideViewRunnable
  implements Runnable
{
  final BookShelfActivity activity;
  
  HideViewRunnable(BookShelfActivity paramBookShelfActivity)
  {
    this.activity = paramBookShelfActivity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    // GONE, so the tip view also stops taking layout space.
    this.activity.downloadTipView.setVisibility(View.GONE);
  }
}

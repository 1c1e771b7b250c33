/*
 * Runnable that scrolls a QDRecyclerView's layout manager to its last item when run. It reads the
 * item count at run time, so items added before it runs are counted; with zero items the position
 * passed is -1.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ScrollToEndTask
  implements Runnable
{
  final QDRecyclerView view;

  ScrollToEndTask(QDRecyclerView paramQDRecyclerView)
  {
    this.view = paramQDRecyclerView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void run()
  {
    // Passes one less than getItemCount() returns to scrollToPosition(); for example, 5 gives 4.
    this.view.layoutManager.scrollToPosition(-1 + this.view.layoutManager.getItemCount());
  }
}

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
    // Passes one less than F() returns to d(); for example, 5 gives 4.
    this.view.layoutManager.d(-1 + this.view.layoutManager.F());
  }
}

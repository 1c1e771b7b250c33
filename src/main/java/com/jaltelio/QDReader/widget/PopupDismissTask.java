/*
 * Runnable that dismisses a QDPopupWindow through dismissInternal when run, so that it can be
 * posted for a later dismissal.
 */
package com.jaltelio.QDReader.widget;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PopupDismissTask
  implements Runnable
{
  final QDPopupWindow popupWindow;
  
  PopupDismissTask(QDPopupWindow paramQDPopupWindow)
  {
    this.popupWindow = paramQDPopupWindow;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public void run()
  {
    // If the window is null, the task does nothing.
    if (this.popupWindow != null) {
      this.popupWindow.dismissInternal();
    }
  }
}

/*
 * Wraps showing a QDPopupWindow at the bottom centre of QDReaderActivity's readerView in a
 * Runnable, so the show can be posted or scheduled instead of done inline.
 */
package com.jaltelio.QDReader;

import android.view.Gravity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDPopupWindow;

/**
 * Shows the popup at the bottom centre of readerView.
 */
class PopupShowRunnable
  implements Runnable
{
  final QDReaderActivity activity;
  final QDPopupWindow popupWindow;

  PopupShowRunnable(QDReaderActivity paramQDReaderActivity, QDPopupWindow paramQDPopupWindow)
  {
    activity = paramQDReaderActivity;
    popupWindow = paramQDPopupWindow;
    // Dalvik verification hack
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void run()
  {
    // Any exception from showAtLocation is logged through QDLog and swallowed. A failed show then
    // leaves the popup hidden without crashing the thread that runs this.
    try
    {
      popupWindow.showAtLocation(activity.readerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      return;
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
  }
}

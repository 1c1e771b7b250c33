/*
 * Passes every close of a filter popup window, whether by outside touch or by confirming, to the
 * owner's callback as onPopupDismissed. The callback is read at the moment of closing.
 */
package com.jaltelio.QDReader.view.dialog;

import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final FilterPopupBase owner;

  PopupDismissListener(FilterPopupBase paramFilterPopupBase)
  {
    this.owner = paramFilterPopupBase;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  public void onDismiss()
  {
    if (this.owner.callback != null)
      this.owner.callback.onPopupDismissed();
  }
}

/*
 * Click handler that closes an IconTextDialogView and, when a listener is set, reports index 0 as
 * the chosen item.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ClearClickListener
  implements View.OnClickListener
{
  final IconTextDialogView owner;

  ClearClickListener(IconTextDialogView paramIconTextDialogView)
  {
    this.owner = paramIconTextDialogView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  public void onClick(View paramView)
  {
    // The dialog is closed before the listener runs, and index 0 is reported whatever was chosen
    // before.
    this.owner.dismiss();
    if (this.owner.listener != null)
      this.owner.listener.onIndexSelected(0);
  }
}

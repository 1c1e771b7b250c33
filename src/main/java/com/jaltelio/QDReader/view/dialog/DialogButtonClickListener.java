/*
 * Click handler that closes an IconTextDialogView and then reports index 1 to that view's listener
 * field, if one is set.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DialogButtonClickListener
  implements View.OnClickListener
{
  final IconTextDialogView dialog;

  DialogButtonClickListener(IconTextDialogView paramIconTextDialogView)
  {
    this.dialog = paramIconTextDialogView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(View paramView)
  {
    // Dismissal comes first, so the listener runs after the dialog has started closing; with a
    // null listener the click only dismisses.
    this.dialog.dismiss();
    if (this.dialog.listener != null)
      this.dialog.listener.onIndexSelected(1);
  }
}

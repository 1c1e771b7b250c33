/*
 * Result handler for the nickname request started by NameConfirmClickListener. On failure it only
 * shows the server message. On success it shows the message, closes the surrounding dialog builder
 * if that is showing, stores the confirmed name through QDUserManager and asks the user center
 * view to refresh.
 */
package com.jaltelio.QDReader.view.dialog;

import android.widget.Toast;
import com.jaltelio.QDReader.components.api.NickNameResultListener;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class NameConfirmCallback
  implements NickNameResultListener
{
  final NameConfirmClickListener confirmListener;

  NameConfirmCallback(NameConfirmClickListener paramNameConfirmClickListener)
  {
    this.confirmListener = paramNameConfirmClickListener;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onFailure(String message)
  {
    QDToast.Show(this.confirmListener.nameView.context, message, false);
  }

  @Override
  public void onSuccess(String message)
  {
    QDToast.Show(this.confirmListener.nameView.context, message, Toast.LENGTH_LONG);
    // dialogBuilder is set only through NameEditView.setQDDialogBuilder, so it may be null, in
    // which case this step is skipped.
    if ((this.confirmListener.nameView.dialogBuilder != null) && (this.confirmListener.nameView.dialogBuilder.isShowing()))
      this.confirmListener.nameView.dialogBuilder.dismiss();
    // Saves the name the click listener submitted, not any text carried in the message.
    QDUserManager.getInstance().updateTokenField(5, this.confirmListener.name);
    // userCenter comes from the NameEditView constructor and may be null.
    if (this.confirmListener.nameView.userCenter != null)
      this.confirmListener.nameView.userCenter.setRefreshingInternal(true);
  }
}

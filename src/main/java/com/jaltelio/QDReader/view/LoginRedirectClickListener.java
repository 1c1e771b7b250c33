/*
 * Dialog button listener that opens QDLoginActivity prefilled from a KeyValue account and then
 * closes the current registration screen. The account's value is sent as the "UserName" extra and
 * its key as the "PassWord" extra.
 */
package com.jaltelio.QDReader.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoginRedirectClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterEmailInputView emailView;
  final KeyValue account;
  
  LoginRedirectClickListener(RegisterEmailInputView paramRegisterEmailInputView, KeyValue paramKeyValue)
  {
    this.emailView = paramRegisterEmailInputView;
    this.account = paramKeyValue;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.emailView.activity, QDLoginActivity.class);
    localIntent.putExtra("UserName", this.account.value);
    localIntent.putExtra("PassWord", this.account.key);
    // The steps run in this order: start the login screen, dismiss the dialog, then finish this
    // activity, which takes the registration screen off the back stack.
    this.emailView.activity.startActivity(localIntent);
    paramDialogInterface.dismiss();
    this.emailView.activity.finish();
  }
}

/*
 * Dialog button listener that moves the mobile registration flow to screen index 2 using a chosen
 * KeyValue account. The account's value becomes the activity's pending text and its key becomes
 * the country code. The listener then calls applyTheme and dismisses the dialog.
 */
package com.jaltelio.QDReader.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MobileAccountSwitchClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterMobileInputView mobileInputView;
  final KeyValue account;
  
  MobileAccountSwitchClickListener(RegisterMobileInputView paramRegisterMobileInputView, KeyValue paramKeyValue)
  {
    this.mobileInputView = paramRegisterMobileInputView;
    this.account = paramKeyValue;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    this.mobileInputView.activity.setPendingText(this.account.value);
    this.mobileInputView.activity.countryCode = this.account.key;
    // screenIndex and countryCode are both assigned before applyTheme is called.
    this.mobileInputView.activity.screenIndex = 2;
    this.mobileInputView.activity.applyTheme();
    paramDialogInterface.dismiss();
  }
}

/*
 * Handles MobileCodeListener events for a RegisterMobileInputView. onLoad shows the server message
 * and clears pendingValue, while onRemove shows a fixed string resource and stores the received
 * value in pendingValue; both then call setMaskVisible(1). onLoadCount ignores its arguments and
 * opens the existing-mobile dialog with the activity's account info.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.MobileCodeListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MobileCodeApiCallback
  implements MobileCodeListener
{
  final RegisterMobileInputView mobileInputView;
  
  MobileCodeApiCallback(RegisterMobileInputView paramRegisterMobileInputView)
  {
    this.mobileInputView = paramRegisterMobileInputView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onLoad(String message)
  {
    this.mobileInputView.activity.showMessage(message);
    this.mobileInputView.activity.pendingValue = "";
    this.mobileInputView.activity.setMaskVisible(1);
  }
  
  @Override
  public void onLoadCount(String message, int count)
  {
    this.mobileInputView.showExistingMobileDialog(this.mobileInputView.activity.getAccountInfo());
  }
  
  @Override
  public void onRemove(String value)
  {
    this.mobileInputView.activity.showMessage(this.mobileInputView.activity.getString(2131166178));
    this.mobileInputView.activity.pendingValue = value;
    this.mobileInputView.activity.setMaskVisible(1);
  }
}

/*
 * Shows the results of a verification-code request in the info text of a
 * RegisterMobileValidateView. onLoad displays the server message. onRemove displays the same fixed
 * string resource as MobileCodeApiCallback, stores the received value as the activity's
 * pendingValue and starts the resend countdown. onLoadCount does nothing.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.components.api.MobileCodeListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ValidateCodeApiCallback
  implements MobileCodeListener
{
  final RegisterMobileValidateView validateView;
  
  ValidateCodeApiCallback(RegisterMobileValidateView paramRegisterMobileValidateView)
  {
    this.validateView = paramRegisterMobileValidateView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onLoad(String message)
  {
    this.validateView.validateInfoText.setVisibility(View.VISIBLE);
    this.validateView.validateInfoText.setText(message);
  }
  
  @Override
  public void onLoadCount(String message, int count) {}
  
  @Override
  public void onRemove(String value)
  {
    this.validateView.validateInfoText.setVisibility(View.VISIBLE);
    this.validateView.validateInfoText.setText(this.validateView.activity.getResources().getString(2131166178));
    this.validateView.activity.pendingValue = value;
    this.validateView.startCountdown();
  }
}

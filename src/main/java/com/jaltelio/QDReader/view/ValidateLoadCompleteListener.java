/*
 * Countdown finish listener for a RegisterMobileValidateView that makes resendText clickable again
 * when the countdown reports it has finished; this listener never makes it unclickable.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.CountdownFinishListener;

class ValidateLoadCompleteListener
  implements CountdownFinishListener
{
  final RegisterMobileValidateView validateView;
  
  ValidateLoadCompleteListener(RegisterMobileValidateView paramRegisterMobileValidateView)
  {
    this.validateView = paramRegisterMobileValidateView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onCountdownFinished()
  {
    this.validateView.resendText.setClickable(true);
  }
}

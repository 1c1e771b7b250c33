/*
 * The focus flag written here is read by SecondaryAmountTextWatcher, which keeps a zero amount in
 * the field only while amountEditChanged is true, so the two listeners depend on each other.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Swaps the amount field background on focus changes and mirrors focus into amountEditChanged.
 */
class FocusChangeListener
  implements View.OnFocusChangeListener
{
  final RechargeFragment host;

  FocusChangeListener(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onFocusChange(View paramView, boolean hasFocus)
  {
    if (hasFocus)
    {
      // Each branch changes the background and the flag together, so the drawable always matches
      // the flag's value.
      this.host.amountEdit.setBackgroundResource(2130837760);
      this.host.amountEditChanged = true;
      return;
    }
    this.host.amountEdit.setBackgroundResource(2130837762);
    this.host.amountEditChanged = false;
  }
}

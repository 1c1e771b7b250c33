/*
 * The touch is not consumed (false is returned), so the view still receives the event and handles
 * focus and typing normally.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Touching the view clears the preset selection, with -1 meaning none, and sets amountEditTouched.
 */
class ResetTouchListener
  implements View.OnTouchListener
{
  final RechargeFragment host;

  ResetTouchListener(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.host.selectedOptionIndex = -1;
    // The adapter gets the same -1 just written to selectedOptionIndex, so no preset stays
    // highlighted while a custom amount is entered.
    this.host.amountAdapter.setSelectedPosition(this.host.selectedOptionIndex);
    this.host.amountEditTouched = true;
    return false;
  }
}

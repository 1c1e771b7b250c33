/*
 * Swaps the background of the layout around the amount field between two drawables as the field
 * gains or loses focus.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class FocusBackgroundListener
  implements View.OnFocusChangeListener
{
  final RelativeLayout layout;
  
  FocusBackgroundListener(RelativeLayout paramRelativeLayout)
  {
    this.layout = paramRelativeLayout;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onFocusChange(View paramView, boolean hasFocus)
  {
    // The focused drawable is set and the method returns, so exactly one resource is applied per
    // change.
    if (hasFocus)
    {
      this.layout.setBackgroundResource(2130837760);
      return;
    }
    this.layout.setBackgroundResource(2130837762);
  }
}

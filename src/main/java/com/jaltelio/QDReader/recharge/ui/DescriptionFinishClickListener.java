package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Tapping the description view finishes the whole hosting activity, not just this fragment.
 */
class DescriptionFinishClickListener
  implements View.OnClickListener
{
  final ChargeDetailFragment fragment;
  
  DescriptionFinishClickListener(ChargeDetailFragment paramChargeDetailFragment)
  {
    this.fragment = paramChargeDetailFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.fragment.getActivity().finish();
  }
}

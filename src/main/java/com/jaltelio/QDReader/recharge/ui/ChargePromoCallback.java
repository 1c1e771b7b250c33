package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.components.entity.entity.PayChannelGroup;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import android.view.View;

/**
 * Applies a balance or promotion fetch to a TabbedRechargeFragment. Failure shows error text; success
 * applies the charge info and the theme.
 */
class ChargePromoCallback
  implements ChargeCallback
{
  final TabbedRechargeFragment fragment;
  
  ChargePromoCallback(TabbedRechargeFragment fragment)
  {
    this.fragment = fragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(int code, String message)
  {
    this.fragment.layoutA.setVisibility(View.GONE);
    this.fragment.hideLayout.setVisibility(View.VISIBLE);
    // A null or empty server message falls back to the text ErrorCode maps from the numeric code.
    if ((message == null) || (message.equalsIgnoreCase(""))) {
      message = ErrorCode.getResultMessage(code);
    }
    this.fragment.titleView.setText(message);
  }
  
  @Override
  public void onSuccess(ChargeResult paramChargeResult)
  {
    // Non-zero codes change nothing. Data that is not a PayChannelGroup only hides layoutA.
    if (paramChargeResult.code == 0)
    {
      this.fragment.layoutA.setVisibility(View.GONE);
      if ((paramChargeResult.data instanceof PayChannelGroup))
      {
        this.fragment.applyChargeInfo((PayChannelGroup)paramChargeResult.data);
        ((ChargeDetailActivity)this.fragment.getActivity()).applyTheme();
      }
    }
  }
}

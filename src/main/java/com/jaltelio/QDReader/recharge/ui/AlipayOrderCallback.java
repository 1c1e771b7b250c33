package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

/**
 * Result callback for the AlipayChargeFragment order request.
 */
class AlipayOrderCallback
  implements ChargeCallback
{
  final AlipayChargeFragment host;

  AlipayOrderCallback(AlipayChargeFragment host)
  {
    this.host = host;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onSuccess(ChargeResult paramChargeResult)
  {
    // Only code 0 goes on to payment, and data must then be a JSONObject. Other codes leave the
    // button untouched.
    if (paramChargeResult.code == 0) {
      this.host.doPay((JSONObject)paramChargeResult.data);
    }
  }

  @Override
  public void onError(int code, String message)
  {
    // Error -9 shows a fixed resource message instead of the server text.
    if (code == -9) {
      QDToast.Show(this.host.getActivity(), this.host.getResString(2131166015), false);
    } else {
      QDToast.Show(this.host.getActivity(), message + "(" + code + ")", false);
    }
    // Every error resets the pay button so it can be pressed again.
    this.host.payButton.reset();
  }
}

/*
 * Receives the outcome of a charge-order request for a RechargeFragment. A success counts only
 * when the code is 0 and the payload is a ChargeOrder. The order's id, pay type and token are then
 * copied onto the fragment, and the order goes to handlePayPrecheck. Any other success result is
 * ignored. On error it shows a toast and resets the pay button so the user can try again.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class ChargeResultCallback
  implements ChargeCallback
{
  final RechargeFragment host;

  ChargeResultCallback(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onSuccess(ChargeResult paramChargeResult)
  {
    if ((paramChargeResult.code == 0) && ((paramChargeResult.data instanceof ChargeOrder)))
    {
      ChargeOrder localChargeOrder = (ChargeOrder)paramChargeResult.data;
      // These fields are stored before handlePayPrecheck runs, so it and later steps such as
      // payWithChannel(payToken) read this order's values.
      this.host.orderId = localChargeOrder.orderId;
      this.host.payType = localChargeOrder.payType;
      this.host.payToken = localChargeOrder.payToken;
      this.host.handlePayPrecheck(localChargeOrder);
    }
  }

  @Override
  public void onError(int code, String message)
  {
    // Code -9 shows a fixed string resource instead of the server text. Every other code shows the
    // message with the code in parentheses, e.g. "Failed(3)". Both branches reset the pay button.
    if (code != -9)
    {
      QDToast.Show(this.host.getActivity(), message + "(" + code + ")", false);
      this.host.payButton.reset();
      return;
    }
    QDToast.Show(this.host.getActivity(), this.host.getResString(2131166015), false);
    this.host.payButton.reset();
  }
}

package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.entity.charge.ChargeOrder;
import com.jaltelio.QDReader.components.entity.charge.ChargeResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

/**
 * Button listener bound to one charge result. A click stores the order on the outer fragment and
 * opens the pay URL.
 */
class PayResultCallback4
  implements LoadButtonListener
{
  final PayResultCallback3 host;
  final ChargeResult result;

  PayResultCallback4(PayResultCallback3 paramPayResultCallback3, ChargeResult paramChargeResult)
  {
    this.host = paramPayResultCallback3;
    this.result = paramChargeResult;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick()
  {
    // result.data must be a ChargeOrder; this cast is not checked.
    ChargeOrder localChargeOrder = (ChargeOrder)this.result.data;
    // orderId and payType are stored before the URL opens, so they stay set even if openPayUrl
    // throws.
    this.host.owner.orderId = localChargeOrder.orderId;
    this.host.owner.payType = localChargeOrder.payType;
    try
    {
      ((BaseActivity)this.host.owner.getActivity()).openPayUrl(localChargeOrder.payToken, false, false, false, false);
      return;
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
  }
}

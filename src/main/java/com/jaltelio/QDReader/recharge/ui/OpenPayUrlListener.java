package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

/**
 * Button listener bound to one charge result. A click stores the order on the outer fragment and
 * opens the pay URL.
 */
class OpenPayUrlListener
  implements LoadButtonListener
{
  final OrderDetailCallback host;
  final ChargeResult result;

  OpenPayUrlListener(OrderDetailCallback host, ChargeResult paramChargeResult)
  {
    this.host = host;
    this.result = paramChargeResult;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onAnimationEnd()
  {
    // result.data must be a ChargeOrder; this cast is not checked.
    ChargeOrder localChargeOrder = (ChargeOrder)this.result.data;
    // orderId and payType are stored before the URL opens, so they stay set even if openBrowserFull
    // throws.
    this.host.fragment.orderId = localChargeOrder.orderId;
    this.host.fragment.payType = localChargeOrder.payType;
    try
    {
      ((BaseActivity)this.host.fragment.getActivity()).openBrowserFull(localChargeOrder.payToken, false, false, false, false);
      return;
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
  }
}

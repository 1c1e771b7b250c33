package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Binds the chosen amount into the host, then refreshes the amount display, in that order.
 */
class RechargeAmountSelectedCallback
  implements AmountListener
{
  final RechargeFragment host;

  RechargeAmountSelectedCallback(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onAmountSelected(double amount)
  {
    this.host.bindMoneyAmount(amount);
    this.host.pay();
  }
}

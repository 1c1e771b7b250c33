/*
 * Wraps a charge-process lookup for a RechargeFragment as a Callable that can be handed to an
 * executor. call() simply delegates to fetchChargeInfo, which asks ChargeProcessManager with
 * argument 1.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.recharge.ChargeProcessManager;
import com.jaltelio.QDReader.components.recharge.ChargeProcessResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.Callable;

class QueryChargeInfoAltCallable
  implements Callable
{
  final RechargeFragment host;

  QueryChargeInfoAltCallable(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public Object call()
  {
    return fetchChargeInfo();
  }

  public ChargeProcessResult fetchChargeInfo()
  {
    // getActivity() is read when call() runs, not at construction, so it is null if the fragment
    // has detached by then.
    return ChargeProcessManager.getChargeProcess(this.host.getActivity(), 1);
  }
}

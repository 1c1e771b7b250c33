/*
 * Has the same shape as QueryChargeInfoAltCallable, but is bound to an AlipayChargeFragment and
 * passes 3 instead of 1 to ChargeProcessManager.getChargeProcess. Because Callable is used raw,
 * callers get an Object and must cast it to ChargeProcessResult.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.recharge.ChargeProcessManager;
import com.jaltelio.QDReader.components.recharge.ChargeProcessResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.Callable;

/**
 * Callable for AlipayChargeFragment. call() returns the same result as fetchChargeInfo().
 */
class QueryChargeInfoCallable
  implements Callable
{
  final AlipayChargeFragment host;

  QueryChargeInfoCallable(AlipayChargeFragment host)
  {
    this.host = host;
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
    // The activity is looked up at call time, so a fragment that has already detached passes null
    // here.
    return ChargeProcessManager.getChargeProcess(this.host.getActivity(), 3);
  }
}

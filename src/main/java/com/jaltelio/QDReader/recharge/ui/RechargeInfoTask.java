/*
 * Callable that asks ChargeProcessManager for the charge process of the owning fragment's
 * activity, so the lookup can be handed to an executor.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.recharge.ChargeProcessManager;
import com.jaltelio.QDReader.components.recharge.ChargeProcessResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.Callable;

class RechargeInfoTask implements Callable {
    final QQWalletRechargeFragment owner;

    RechargeInfoTask(QQWalletRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * The raw Callable returns Object, so the caller has to cast the result back to
     * ChargeProcessResult.
     */
    @Override
    public Object call() {
        return loadRechargeInfo();
    }

    public ChargeProcessResult loadRechargeInfo() {
        // The process type is fixed at 2, and getActivity() is read when the task runs, not when
        // it is built.
        return ChargeProcessManager.getChargeProcess(owner.getActivity(), 2);
    }
}

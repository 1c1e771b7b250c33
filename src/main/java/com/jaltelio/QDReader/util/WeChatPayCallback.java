/*
 * Handles the pay call's result string. A result of "sendReq", in any letter case, stores the
 * order amount under the WXTemp setting; any other result is shown as a toast.
 */
package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.components.recharge.process.IChargeProcess;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class WeChatPayCallback implements IChargeProcess.CallBack {

    final WeChatChargeListener owner;

    WeChatPayCallback(WeChatChargeListener l) {
        owner = l;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(String result) {
        if (result.equalsIgnoreCase("sendReq")) {
            // The stored value is the two-decimal amount string built in ChargeDispatcher, e.g.
            // "12.50".
            QDConfig.getInstance().SetSetting("WXTemp", owner.order.getAmount());
        } else {
            QDToast.Show(owner.activity, result, 0);
        }
    }
}

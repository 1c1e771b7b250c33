/*
 * Handles the string result a charge process returns after paying: it parses it into an
 * AlipayResult, shows the result's memo to the user and, when the status is "9000", broadcasts an
 * "android.intent.action.ALIPAY" intent with a data_result of "0". It reaches the activity through
 * the RechargeResultHandler that created it.
 */
package com.jaltelio.QDReader.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaltelio.QDReader.components.entity.entity.AlipayResult;
import com.jaltelio.QDReader.components.recharge.process.IChargeProcess;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class AliPayCallback implements IChargeProcess.CallBack {

    /**
     * Supplies the activity used for both the toast and the broadcast.
     */
    final RechargeResultHandler owner;

    AliPayCallback(RechargeResultHandler h) {
        owner = h;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(String result) {
        // A null or empty result is ignored, so there is no toast and no broadcast.
        if (!TextUtils.isEmpty(result)) {
            AlipayResult payResult = new AlipayResult(result);

            String resultInfo = payResult.memo;

            if (resultInfo != null && !TextUtils.isEmpty(resultInfo)) {
                QDToast.Show(owner.activity, resultInfo, Toast.LENGTH_LONG);
            }
            String resultStatus = payResult.resultStatus;
            // The constant is on the left of equals, so a null status skips the broadcast without
            // throwing.
            if ("9000".equals(resultStatus)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.ALIPAY");
                Bundle bundle = new Bundle();
                String result2 = String.valueOf(0);
                bundle.putString("data_result", result2);
                intent.putExtras(bundle);
                owner.activity.sendBroadcast(intent);
            }
        }
    }
}

/*
 * Receives the result of a QQ wallet order request. On success it passes the returned JSON order
 * to the charge process's pay call, whose outcome QQWalletPayCallback shows as a toast. Failures
 * are shown to the user as toasts.
 */
package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.ChargeProcessResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

final class QQWalletChargeListener implements ChargeCallback {

    /**
     * Holds the charge process picked in ChargeDispatcher; its process member does the paying.
     */
    final ChargeProcessResult processor;
    final BaseActivity activity;

    QQWalletChargeListener(
            ChargeProcessResult chargeProcessResult, BaseActivity baseActivity
    ) {
        processor = chargeProcessResult;
        activity = baseActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(ChargeResult result) {
        // Any exception, such as data that is not a JSONObject, is logged and nothing is shown to
        // the user.
        try {
            JSONObject json = (JSONObject) result.data;
            processor.process.pay(activity, json.toString(), new QQWalletPayCallback(this));
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Code -9 shows a fixed resource string instead of the server's message.
        if (code != -9) {
            QDToast.Show(activity, message, false);
        } else {
            QDToast.Show(activity, activity.getString(R.string.wangluoyichang), false);
        }
    }
}

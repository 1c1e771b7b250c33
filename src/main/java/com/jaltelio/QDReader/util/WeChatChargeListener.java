/*
 * Receives the reply to the order created on ChargeDispatcher's alipay-id branch. For code 0 it
 * passes the JSON order data to the charge process's pay call with a WeChatPayCallback. It keeps
 * the ChargeAmount so that this callback can store the amount. Errors are shown as toasts.
 */
package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.ChargeProcessResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

final class WeChatChargeListener implements ChargeCallback {

    final ChargeProcessResult processor;
    final BaseActivity activity;
    final ChargeAmount order;

    WeChatChargeListener(ChargeProcessResult processor, BaseActivity act, ChargeAmount order) {
        this.processor = processor;
        this.activity = act;
        this.order = order;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(ChargeResult result) {
        // Nonzero codes are dropped without a message.
        if (result.code == 0) {
            JSONObject json = (JSONObject) result.data;
            processor.process.pay(activity, json.toString(), new WeChatPayCallback(this));
        }
    }

    @Override
    public void onError(int code, String message) {
        // -9 shows a fixed resource string; other codes show the server's message.
        if (code != -9) {
            QDToast.Show(activity, message, false);
        } else {
            QDToast.Show(activity, activity.getString(R.string.wangluoyichang), false);
        }
    }
}

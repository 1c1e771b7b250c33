/*
 * Receives payment-result broadcasts for the buy screen and forwards the result string to
 * BuyActivity.onPayResult.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BuyPayResultReceiver extends BroadcastReceiver
{
    final BuyActivity activity;

    BuyPayResultReceiver(BuyActivity buyactivity)
    {
        activity = buyactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onReceive(Context context, Intent intent)
    {
        // Stays "-1" for any action other than the three payment actions, and onPayResult still
        // runs with that value.
        Object obj = "-1";
        // All three actions read the same data_result extra; only the action string differs
        // between them.
        if (intent.getAction().equals("android.intent.action.WEIXIN_PAY"))
            obj = intent.getExtras().getString("data_result");
        else
        if (intent.getAction().equals("android.intent.action.QQWALLET_PAY"))
            obj = intent.getExtras().getString("data_result");
        else
        if (intent.getAction().equals("android.intent.action.ALIPAY"))
            obj = intent.getExtras().getString("data_result");
        activity.onPayResult((String) (obj));
    }
}

/*
 * Receives payment-result broadcasts for the charge detail screen. It stops the loading state on
 * the matching fragment, then passes the data_result string to ChargeDetailActivity.onPayResult.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChargeDetailPayReceiver extends BroadcastReceiver
{
    final ChargeDetailActivity activity;

    ChargeDetailPayReceiver(ChargeDetailActivity chargedetailactivity)
    {
        activity = chargedetailactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onReceive(Context context, Intent intent)
    {
        // Stays "-1" when the action matches none of the four branches; onPayResult is still
        // called.
        Object obj = "-1";
        if (intent.getAction().equals("android.intent.action.WEIXIN_PAY"))
        {
            obj = intent.getExtras().getString("data_result");
            // Only this action stops paySuccessFragment. TENCTNT_PAY and QQWALLET_PAY hide loading
            // on payResultFragment, and ALIPAY touches neither fragment. Each fragment is
            // null-checked first.
            if (activity.paySuccessFragment != null)
                activity.paySuccessFragment.stopLoading();
        } else
        if (intent.getAction().equals("android.intent.action.TENCTNT_PAY"))
        {
            obj = intent.getExtras().getString("data_result");
            if (activity.payResultFragment != null)
                activity.payResultFragment.hideLoading();
        } else
        if (intent.getAction().equals("android.intent.action.QQWALLET_PAY"))
        {
            obj = intent.getExtras().getString("data_result");
            if (activity.payResultFragment != null)
                activity.payResultFragment.hideLoading();
        } else
        if (intent.getAction().equals("android.intent.action.ALIPAY"))
            obj = intent.getExtras().getString("data_result");
        activity.onPayResult(((String) (obj)));
    }
}

package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class QDDirectoryPayResultReceiver extends BroadcastReceiver
{
    final QDDirectoryActivity activity;

    QDDirectoryPayResultReceiver(QDDirectoryActivity a)
    {
        super();
    	activity = a;
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s1;
        // "-1" is passed on for any action other than the three payment actions.
        String s = "-1";
        // All three actions read the same "data_result" extra; they differ only in which action is
        // accepted.
        if(intent.getAction().equals("android.intent.action.WEIXIN_PAY"))
            s1 = intent.getExtras().getString("data_result");
        else
        if(intent.getAction().equals("android.intent.action.QQWALLET_PAY"))
            s1 = intent.getExtras().getString("data_result");
        else
        if(intent.getAction().equals("android.intent.action.ALIPAY"))
            s1 = intent.getExtras().getString("data_result");
        else
            s1 = s;
        // Always reports a result, including the "-1" fallback.
        activity.onChargeResult(s1);
    }
}

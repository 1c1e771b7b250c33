/*
 * Relays payment results from broadcasts to the activity through batchOrderChargeDone.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

        class PayResultReceiver extends BroadcastReceiver {

            final QDReaderActivity activity;

            PayResultReceiver(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * The result starts as "-1" and keeps that value for any other action, so an unrelated
             * broadcast still calls batchOrderChargeDone with "-1". For WEIXIN_PAY, QQWALLET_PAY
             * and ALIPAY the value is the data_result string extra. Bundle.getString returns null
             * for that extra when the key is absent.
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = "-1";
                if (intent.getAction().equals("android.intent.action.WEIXIN_PAY")) {
                    result = intent.getExtras().getString("data_result");
                } else if (intent.getAction().equals("android.intent.action.QQWALLET_PAY")) {
                    result = intent.getExtras().getString("data_result");
                } else if (intent.getAction().equals("android.intent.action.ALIPAY")) {
                    result = intent.getExtras().getString("data_result");
                }
                activity.batchOrderChargeDone(result);
            }
        }

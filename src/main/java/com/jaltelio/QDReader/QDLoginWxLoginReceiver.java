/*
 * Handles the login-result broadcast. A ResultCode of 0, which is also the value used when the
 * extra is absent, together with a "code" extra calls QDLoginManager.loginWithWeixinCode with the
 * activity's ticketLoginCallback. Any other ResultCode dismisses the loading dialog.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class QDLoginWxLoginReceiver extends BroadcastReceiver {
    final QDLoginActivity activity;

    QDLoginWxLoginReceiver(QDLoginActivity qDLoginActivity) {
        super();
        this.activity = qDLoginActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.WXLOGIN")) {
            if (intent.getIntExtra("ResultCode", 0) == 0) {
                // A ResultCode of 0 without a "code" extra does nothing, and the loading dialog
                // stays as it was.
                if (intent.hasExtra("code")) {
                    QDLog.d("code received");
                    QDLoginManager.getInstance().loginWithWeixinCode(activity, intent.getStringExtra("code"), activity.ticketLoginCallback);
                }
            } else if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}

package com.jaltelio.QDReader.components.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.core.log.QDLog;

/**
 * Stand-in for the WeChat plugin ("WeiXin": the WeChat SDK, an outside service that can't be had
 * here). WeChat counts as installed when its app is on the device. A login request comes back as
 * WeChat's entry screen reports it: the broadcast "android.intent.action.WXLOGIN" with ResultCode
 * -2, the user cancelled. It never signs anyone in; following the account and registering do
 * nothing.
 */
public class WeiXinStandIn extends WeiXinUtil {
    /** WeChat's result code for a user who cancelled. */
    public static final int ERR_USER_CANCEL = -2;

    @Override
    public boolean isVersionSupported(Context context) {
        return true;
    }

    @Override
    public boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void sendLoginRequest(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("android.intent.action.WXLOGIN");
                intent.setPackage(context.getPackageName());
                intent.putExtra("ResultCode", ERR_USER_CANCEL);
                context.sendBroadcast(intent);
            }
        });
    }

    @Override
    public void payAttention(Context context) {
        QDLog.d("WeiXinStandIn: following the account needs WeChat, which can't be had here");
    }

    @Override
    public void registerApp(Context context, String URL_IMG) {
    }
}

package com.jaltelio.QDReader.components.share;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.ApplicationContext;

/**
 * Stand-in for the share plugins ("WeiXin", "QQShare", "WeiboShare", "AlipayShare": the WeChat, QQ,
 * Weibo and Alipay SDKs, outside services that can't be had here). The target's app counts as installed when it is
 * on the device. A share comes back, on the main thread, as the SDKs report a user who turned it
 * down: cancelled. Nothing is shared.
 */
public class ShareStandIn extends ShareBase {
    private final String appPackage;

    /** The share targets: 1 and 2 WeChat, 3 and 4 QQ, 5 Weibo, 6 Alipay. */
    public ShareStandIn(int shareTarget) {
        appPackage = shareTarget <= 2 ? "com.tencent.mm" : shareTarget <= 4 ? "com.tencent.mobileqq"
                : shareTarget == 5 ? "com.sina.weibo" : "com.eg.android.AlipayGphone";
    }

    @Override
    public boolean isAppInstalled() {
        try {
            ApplicationContext.getInstance().getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isVersionSupported() {
        return true;
    }

    @Override
    protected void doShare() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shareCompleted(false, ctx.getString(R.string.share_canceled), mShareItem);
            }
        });
    }
}

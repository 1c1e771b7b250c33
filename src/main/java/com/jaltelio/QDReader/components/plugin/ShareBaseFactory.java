package com.jaltelio.QDReader.components.plugin;

import android.content.Context;

import com.jaltelio.QDReader.components.recharge.process.IChargeProcess;
import com.jaltelio.QDReader.components.recharge.process.PayChannelStandIn;
import com.jaltelio.QDReader.components.share.ShareBase;
import com.jaltelio.QDReader.components.share.ShareStandIn;
import com.jaltelio.QDReader.components.user.IQQLoginProcess;
import com.jaltelio.QDReader.components.user.QQLoginStandIn;
import com.jaltelio.QDReader.components.utils.WeiXinStandIn;
import com.jaltelio.QDReader.components.utils.WeiXinUtil;

/**
 * Builds the parts that outside apps' SDKs carry (WeChat, QQ, Weibo, Alipay sharing, charging and QQ
 * login). Those come as plugin jars the cloud config offers (ConfigManager); callers ask only for
 * a plugin in state 1. This build bundles no plugin implementation: charging goes to the pay
 * channel stand-in, which never answers paid, QQ and WeChat sign-in and sharing to stand-ins that
 * answer cancelled.
 */
public class ShareBaseFactory {

    public static WeiXinUtil create(Context context) {
        return new WeiXinStandIn();
    }

    public static IChargeProcess createChargeProcess(Context context, int chargeType) {
        return new PayChannelStandIn(chargeType);
    }

    public static IQQLoginProcess createQQLoginProcess(Context context) {
        return new QQLoginStandIn();
    }

    public static ShareBase createShareBase(Context context, int shareTarget) {
        return new ShareStandIn(shareTarget);
    }
}

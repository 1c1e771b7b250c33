package com.jaltelio.QDReader.components.recharge.process;

import android.content.Context;

/**
 * A pay channel (Alipay, QQ wallet, WeChat) as its plugin provides it: it takes the order the
 * server made and tells the result through CallBack.onResult, as the channel words it (for
 * Alipay the "resultStatus={...};memo={...}" string, for WeChat "sendReq" once the request is
 * handed to the app, otherwise a text to show).
 */
public interface IChargeProcess {

    interface CallBack {
        void onResult(String result);
    }

    void pay(Context context, String orderInfo, CallBack callBack);

    boolean isInstalled(Context context, String appId);

    boolean isVersionSupported(Context context, String appId);
}

package com.jaltelio.QDReader.components.recharge.process;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the pay channel plugins (Alipay, QQ wallet and WeChat pay SDKs, billing services
 * that can't be had): it takes the order like the plugin would and answers, on the main thread,
 * that the payment did not take place. It never answers paid: Alipay gets resultStatus 6001
 * (cancelled), the wallets a text saying the order stays unpaid. Nothing here credits an account.
 */
public class PayChannelStandIn implements IChargeProcess {
    /** Charge type as ChargeProcessManager numbers it: 1 Alipay, 2 QQ wallet, 3 WeChat. */
    private final int chargeType;

    public PayChannelStandIn(int chargeType) {
        this.chargeType = chargeType;
    }

    @Override
    public void pay(Context context, String orderInfo, final CallBack callBack) {
        final String text = "No payment service is reachable: the payment was cancelled and the order stays unpaid";
        final String result = chargeType == 1 ? "resultStatus={6001};memo={" + text + "};result={}" : text;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }
        });
    }

    @Override
    public boolean isInstalled(Context context, String appId) {
        return true;
    }

    @Override
    public boolean isVersionSupported(Context context, String appId) {
        return true;
    }
}

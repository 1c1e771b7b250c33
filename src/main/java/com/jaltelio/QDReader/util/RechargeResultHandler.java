/*
 * Handles the reply to an order request from ChargeDispatcher's wechat-id branch and carries the
 * payment on. Given a ChargeOrder, it pays through the charge process fetched with id 1, using
 * AliPayCallback. If that process is absent but a plugin is offered, it downloads the plugin and
 * lets RetryChargeListener rerun startCharge. It keeps the original startCharge arguments for that
 * rerun, and AliPayCallback uses its activity.
 */
package com.jaltelio.QDReader.util;

import android.text.TextUtils;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.components.recharge.ChargeProcessManager;
import com.jaltelio.QDReader.components.recharge.ChargeProcessResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.LoadingDialog;
import com.jaltelio.QDReader.widget.QDToast;

final class RechargeResultHandler implements ChargeCallback {

    final BaseActivity activity;
    final double amount;
    final PayChannel order;
    final LoadingDialog dialog;

    RechargeResultHandler(BaseActivity act, double amt, PayChannel chg, LoadingDialog dlg) {
        activity = act;
        amount = amt;
        order = chg;
        dialog = dlg;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(ChargeResult result) {
        // Anything other than code 0 with ChargeOrder data is ignored without a message.
        if (result.code == 0) {
            if (result.data instanceof ChargeOrder)
            {
                String tn = ((ChargeOrder) result.data).payInfo;
                ChargeProcessResult process = ChargeProcessManager.getChargeProcess(activity, 1);
                if (process.process != null)
                {
                    process.process.pay(activity, tn, new AliPayCallback(this));
                }
                else if (process.plugin != null)
                {
                    // the payment plugin is missing: download it, then retry the charge
                    PluginDownloader.downloadPlugin(activity, process.plugin, new RetryChargeListener(this));
                }
                else if (!TextUtils.isEmpty(process.message))
                {
                    // Shown only when neither a process nor a plugin is available and a message
                    // was given; otherwise the user sees nothing.
                    QDToast.Show(activity, process.message, 1);
                }
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Same handling as the other listeners: -9 maps to a fixed resource string, and other
        // codes show the server's message.
        if (code != -9) {
            QDToast.Show(activity, message, false);
        } else {
            QDToast.Show(activity, activity.getString(R.string.wangluoyichang), false);
        }
    }
}

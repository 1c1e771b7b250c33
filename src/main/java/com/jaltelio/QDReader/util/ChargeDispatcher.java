/*
 * Starts a recharge of a given amount through the chosen payment channel. startCharge builds a
 * ChargeAmount from the amount. Channels other than the three built-in ids go to
 * ChargeDetailActivity. For the built-in ids it checks the matching payment app and asks
 * RechargeApi for an order whose callback carries on the payment. RechargeResultHandler can call
 * startCharge again once a missing plugin is downloaded.
 */
package com.jaltelio.QDReader.util;

import android.content.Intent;
import android.os.Bundle;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.components.recharge.ChargeProcessManager;
import com.jaltelio.QDReader.components.recharge.ChargeProcessResult;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.AppIdRecord;
import com.jaltelio.QDReader.view.dialog.LoadingDialog;
import com.jaltelio.QDReader.widget.QDToast;

import java.text.NumberFormat;

public class ChargeDispatcher {

    public ChargeDispatcher() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * loadingDlg may be null. It is only used to change the message on the alipay-id path, and it
     * is passed on to RechargeResultHandler.
     */
    public static void startCharge(BaseActivity activity, double amount, PayChannel data, LoadingDialog loadingDlg) {
        ChargeAmount cio = new ChargeAmount();
        // Both formatters follow the default locale. With amount 12.5 and a locale that uses '.'
        // as the decimal mark, f gives "12.50" for the amount, and f2 turns 1250.0 into "1250" for
        // the product name and description.
        NumberFormat f = NumberFormat.getNumberInstance();
        f.setMaximumFractionDigits(2);
        f.setMinimumFractionDigits(2);
        NumberFormat f2 = NumberFormat.getNumberInstance();
        f2.setMaximumFractionDigits(0);
        f2.setMinimumFractionDigits(0);
        cio.setProductName(f2.format(amount * 100) + activity.getResources().getString(R.string.qidian));
        cio.setAmount(f.format(amount) + "");
        cio.setProductDesc(f2.format(amount * 100) + activity.getResources().getString(R.string.qidian_unit));

        // An exact, case-sensitive match against the three ids decides which branch runs; the
        // inner branches then compare again while ignoring case.
        if (!(data.key.equals(activity.getString(R.string.qd_alipay_id)) || data.key.equals(activity.getString(R.string.qd_wechat_id)) || data.key
                .equals(activity.getString(R.string.qd_qqwallet_id)))) {
            // other channels are handled by the charge detail page
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("url", data.url);
            mBundle.putString("key", data.key);
            mBundle.putString("name", data.name);
            // The raw double string is passed here, e.g. "12.5", not the two-decimal form kept in
            // cio.
            mBundle.putString("money", amount + "");
            intent.putExtras(mBundle);
            intent.setClass(activity, ChargeDetailActivity.class);

            // Stores this channel's name, url and key under the SettingLastCharge settings before
            // opening the detail page.
            QDConfig.getInstance().SetSetting("SettingLastCharge1", data.name);
            QDConfig.getInstance().SetSetting("SettingLastChargeUrl1", data.url);
            QDConfig.getInstance().SetSetting("SettingLastChargeKey1", data.key);
            activity.startActivityForResult(intent, 119);
        } else {
            if (data.key.equalsIgnoreCase(activity.getString(R.string.qd_alipay_id))) {
                ChargeProcessResult process = ChargeProcessManager.getChargeProcess(activity, 3);
                // The following if/else is the body of this check, so a null process does nothing
                // and shows no message.
                if (process.process != null)
                if (!process.process.isInstalled(activity, "")) {
                    QDToast.Show(activity, activity.getString(R.string.shebeiweianzhuangzhifubao), 1);
                } else {
                    if (loadingDlg != null) {
                        loadingDlg.setMessage(activity.getResources().getString(R.string.duizhifuzhangdanjinxing));
                    }
                    // The order amount is parsed back from cio's two-decimal string. The listener
                    // carries cio and the process so that the returned order can be paid.
                    RechargeApi.createAlipayOrder(activity, new WeChatChargeListener(process, activity, cio), Double.parseDouble(cio.getAmount()));
                }
            } else if (data.key.equalsIgnoreCase(activity.getString(R.string.qd_wechat_id))) {
                // RechargeResultHandler keeps all four arguments so that, after a plugin download,
                // this method can run again with the same input.
                RechargeApi.fetchOrderInfo(activity, new RechargeResultHandler(activity, amount, data, loadingDlg), cio);
            } else if (data.key.equalsIgnoreCase(activity.getString(R.string.qd_qqwallet_id))) { // for qq
                ChargeProcessResult process = ChargeProcessManager.getChargeProcess(activity, 2);
                // As in the alipay-id branch, a null process skips every check without a message.
                if (process.process != null)
                if (!process.process.isInstalled(activity, AppIdRecord.getInstance().getQQWalletAppId())) {
                    QDToast.Show(activity, activity.getString(R.string.shebeiweianzhuangqq), 0);
                } else if (!process.process.isVersionSupported(activity, AppIdRecord.getInstance().getQQWalletAppId())) {
                    QDToast.Show(activity, activity.getString(R.string.shebeiweinengqianbao), 0);
                } else {
                    RechargeApi.createQQOrder(activity, new QQWalletChargeListener(process, activity), Double.parseDouble(cio.getAmount()));
                }
            }
        }
    }

}

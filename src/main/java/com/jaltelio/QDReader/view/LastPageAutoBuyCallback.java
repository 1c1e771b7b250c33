/*
 * Handles the reply to a request that sets auto-buy on or off for the owner's book. autoBuy holds
 * the requested value and picks the success text. On error the toggle is switched to the opposite
 * of what it shows now, and the message is shown and logged.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class LastPageAutoBuyCallback extends QDHttpCallback {
    final BookLastPageView owner;
    /**
     * The requested state; it only chooses which success text is shown.
     */
    final boolean autoBuy;

    LastPageAutoBuyCallback(BookLastPageView owner, boolean autoBuy) {
        this.owner = owner;
        this.autoBuy = autoBuy;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        super.onError(resp);
        if (owner.autoBuyToggle.isToggleOn()) {
            owner.autoBuyToggle.setToggleOff();
        } else {
            owner.autoBuyToggle.setToggleOn();
        }
        QDToast.Show(owner.hostActivity, resp.getErrorMessage(), false);
        QDLog.e("setAutoBuy.error.Code: ", String.valueOf(resp.Code));
        QDLog.e("setAutoBuy.error.msg: ", String.valueOf(resp.getErrorMessage()));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(QDHttpResp result) {
        super.onSuccess(result);

        try {
            // If result or its json is null, the call throws here and is caught, so no toast
            // appears.
            JSONObject json = result.getJson();
            String statusMsg = json.optString("Message");
            int code = json.optInt("Result");

            // Only Result 0 counts as success, and optInt also gives 0 when Result is missing. Any
            // other value shows the server's Message text.
            if (code == 0) {
                if (autoBuy) {
                    QDToast.Show(owner.hostActivity, R.string.ZiDongGouMaiYiKaiQi, true);
                } else {
                    QDToast.Show(owner.hostActivity, R.string.ZiDongGouMaiShaoLvZi, true);
                }
            } else {
                QDToast.Show(owner.hostActivity, statusMsg, true);
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}

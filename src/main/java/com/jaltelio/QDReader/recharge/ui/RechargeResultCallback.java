/*
 * Handles the recharge request reply for WxRechargeFragment. A failure toasts a message and ends
 * the pay button's loading. A success with code 0 passes the returned JSON's Url and the whole
 * object to showPromotionDialog.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class RechargeResultCallback implements ChargeCallback {
    final WxRechargeFragment fragment;

    RechargeResultCallback(WxRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Codes other than -9 show the server message with the code appended, e.g. message
        // "failed" and code 5 give "failed(5)". Code -9 uses a fixed string resource instead.
        if (code != -9) {
            QDToast.Show(this.fragment.getActivity(), message + "(" + code + ")", false);
        } else {
            QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166015), false);
        }

        this.fragment.payButton.stopLoading();
    }

    @Override
    public void onSuccess(ChargeResult result) {
        // A nonzero code leaves the dialog unshown and the button state untouched, and data must
        // be a JSONObject or the cast throws.
        if (result.code == 0) {
            JSONObject data = (JSONObject) result.data;
            // optString gives "" when Url is absent, so the dialog still opens, with an empty
            // link.
            this.fragment.showPromotionDialog(data.optString("Url"), data);
        }
    }

}

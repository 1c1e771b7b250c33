package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class QQOrderCallback implements ChargeCallback {
    final QQWalletRechargeFragment owner;

    QQOrderCallback(QQWalletRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(ChargeResult result) {
        // The order goes on to payment (showPromotionDialog). A payload that is not a JSONObject
        // lands in the catch, the only path here that stops loading.
        try {
            owner.showPromotionDialog((JSONObject) result.data);
        } catch (Exception e) {
            QDLog.exception(e);
            owner.payButton.stopLoading();
        }
    }

    @Override
    public void onError(int code, String message) {
        // Code -9 gets the local no-order text. Other codes show the server message followed by
        // the code, e.g. "fail(3)".
        if (code != -9) {
            QDToast.Show(owner.getActivity(), message + "(" + code + ")", false);
        } else {
            QDToast.Show(owner.getActivity(), owner.getString(R.string.errorcode_70001_noorder), false);
        }
        owner.payButton.stopLoading();
    }
}

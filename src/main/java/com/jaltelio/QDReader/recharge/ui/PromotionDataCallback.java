/*
 * Receives the charge-item request result for WxRechargeFragment. On success it hides the loading
 * view, stores and shows the product list, applies the promotion, selects an initial amount,
 * registers the app id with AppIdRecord and re-themes the host activity. On error it hides the
 * loading view, shows the fallback layout and writes a message into the title.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.other.AppIdRecord;

import java.util.ArrayList;

class PromotionDataCallback implements ChargeCallback {
    final WxRechargeFragment owner;

    PromotionDataCallback(WxRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(ChargeResult result) {
        // A null result is ignored, which leaves the loading view visible.
        if (result != null) {
            owner.loadingLayout.setVisibility(View.GONE);
            int dataSource = result.status;
            // All the steps sit in one try, including the unchecked cast of data and the cast of
            // the host activity to ChargeDetailActivity. Any exception is logged, and the steps
            // after it are skipped.
            try {
                owner.products = (ArrayList<ChargeItem>) result.data;
                owner.showProducts(owner.products);
                owner.applyPromotion(result.promotion);
                owner.selectInitialAmount();
                // An empty appId in the result keeps the fragment's current one. Either way, that
                // current value is what gets registered.
                if (!TextUtils.isEmpty(result.appId)) {
                    owner.appId = result.appId;
                }
                AppIdRecord.getInstance().setAppId(owner.appId);
                ((ChargeDetailActivity) owner.getActivity()).applyTheme();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        owner.loadingLayout.setVisibility(View.GONE);
        owner.hideLayout.setVisibility(View.VISIBLE);
        // A null or empty message falls back to ErrorCode's text for the code.
        if (message == null || message.equalsIgnoreCase("")) {
            message = ErrorCode.getResultMessage(code);
        }
        owner.titleView.setText(message);
    }
}

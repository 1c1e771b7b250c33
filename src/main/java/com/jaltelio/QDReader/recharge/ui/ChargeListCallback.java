/*
 * Moves the fragment out of its loading state once the amount request answers. Both paths hide
 * loadingLayout. An error shows hideLayout with a message in titleView. A success writes
 * amountList and the static wxAppId, then calls the fragment's display steps.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.other.AppIdRecord;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles the card-info reply for AlipayChargeFragment: fills the grid, records the app id, applies
 * promotion config and restores the selection.
 */
class ChargeListCallback implements ChargeCallback {
    final AlipayChargeFragment fragment;

    ChargeListCallback(AlipayChargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.hideLayout.setVisibility(View.VISIBLE);
        // A null or empty server message falls back to the text ErrorCode maps from the code, e.g.
        // message "" shows ErrorCode.getResultMessage(code) instead.
        String text = message == null || message.equalsIgnoreCase("") ? ErrorCode.getResultMessage(code) : message;

        this.fragment.titleView.setText(text);
    }

    @Override
    public void onSuccess(ChargeResult result) {
        // A null result is ignored, so the loading view stays visible.
        if (result != null) {
            this.fragment.loadingLayout.setVisibility(View.GONE);

            try {
                // If data is not an ArrayList, this cast throws and the catch below skips every
                // later step.
                this.fragment.amountList = (ArrayList) result.data;
                // An empty appId keeps the previous static value, which every fragment instance
                // shares, and that older value is still passed to AppIdRecord below.
                if (!TextUtils.isEmpty(result.appId)) {
                    AlipayChargeFragment.wxAppId = result.appId;
                }

                AppIdRecord.getInstance().setAppId(AlipayChargeFragment.wxAppId);
                // These steps run in order, and an exception in any of them skips the rest and is
                // only logged. That includes casting getActivity() to ChargeDetailActivity.
                this.fragment.showAmountList(this.fragment.amountList);
                JSONObject config = result.promotionConfig;
                this.fragment.applyPromotionConfig(config);
                this.fragment.restoreSelectedAmount();
                ((ChargeDetailActivity) this.fragment.getActivity()).applyTheme();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }

    }
}

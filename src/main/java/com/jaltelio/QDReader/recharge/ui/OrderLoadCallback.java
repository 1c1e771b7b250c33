/*
 * Takes the result of loading the recharge amount list and fills QQWalletRechargeFragment from it.
 * On error it hides layoutA, shows hideLayout and puts a message in titleView. On success it hides
 * layoutA, stores and shows the amount list, applies the promotion, restores the earlier
 * selection, records the app id and asks the hosting ChargeDetailActivity to apply its theme.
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

class OrderLoadCallback
        implements ChargeCallback
{
    final QQWalletRechargeFragment fragment;

    OrderLoadCallback(QQWalletRechargeFragment fragment)
    {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int code, String message)
    {
        this.fragment.layoutA.setVisibility(View.GONE);
        this.fragment.hideLayout.setVisibility(View.VISIBLE);
        // A null or empty message falls back to the text ErrorCode maps from the code.
        if ((message == null) || (message.equalsIgnoreCase("")))
            message = ErrorCode.getResultMessage(code);
        this.fragment.titleView.setText(message);
    }

    @Override
    public void onSuccess(ChargeResult paramChargeResult)
    {
        // A null result leaves every view and field of the fragment unchanged.
        if (paramChargeResult != null) {
            this.fragment.layoutA.setVisibility(View.GONE);
            try {
                // data is cast to ArrayList without a check. Any other type throws
                // ClassCastException, which the catch below logs, and then none of the later steps
                // run.
                this.fragment.amountList = ((ArrayList) paramChargeResult.data);
                this.fragment.showAmountList(this.fragment.amountList);
                this.fragment.applyPromotion(paramChargeResult.promotion);
                this.fragment.restoreSelection();
                // When the result carries no appId, the fragment keeps its existing one, and that
                // value is still recorded in AppIdRecord.
                if (!TextUtils.isEmpty(paramChargeResult.appId)) {
                    this.fragment.appId = paramChargeResult.appId;
                }
                AppIdRecord.getInstance().setAppId(this.fragment.appId);
                ((ChargeDetailActivity) this.fragment.getActivity()).applyTheme();
                return;
            } catch (Exception localException) {
                QDLog.exception(localException);
            }
        }
    }
}

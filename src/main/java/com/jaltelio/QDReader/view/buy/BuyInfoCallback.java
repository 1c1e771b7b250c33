/*
 * Handles the reply to the buy-info request for a BuyPagerLayout panel. On a Result of 0 it copies
 * the tips, tab data, unit flags and balance from the JSON into the panel's fields and then calls
 * refreshTabs. Any other outcome toasts either the server message or the transport error text. On
 * a network error it toasts and also puts the panel into its loading-error state.
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

class BuyInfoCallback extends QDHttpCallback {
    final BuyPagerLayout panel;

    BuyInfoCallback(BuyPagerLayout pagerLayout) {
        this.panel = pagerLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        super.onSuccess(qDHttpResp);
        // A missing JSON body and a Result other than 0 (absent counts as -1) both end here. The
        // toast prefers the server's Message and falls back to getErrorMessage only when there is
        // no JSON.
        if (qDHttpResp.getJson() == null || qDHttpResp.getJson().optInt("Result", -1) != 0) {
            QDToast.Show(this.panel.activity, qDHttpResp.getJson() == null ? qDHttpResp.getErrorMessage() : qDHttpResp.getJson().optString("Message"), false);
            return;
        }
        this.panel.bookId = qDHttpResp.getJson().optString("BuyTips");
        this.panel.bookName = qDHttpResp.getJson().optString("LeaseTips");
        // tabData is taken from Data only when the panel has none yet, so later replies keep the
        // array already set.
        if (this.panel.tabData == null) {
            this.panel.tabData = qDHttpResp.getJson().optJSONArray("Data");
        }
        // currentTab, tabCount and pageCount get EnableBookUnitBuy, EnableBookUnitLease and
        // Balance, each 0 when absent, before refreshTabs redraws from them.
        this.panel.currentTab = qDHttpResp.getJson().optInt("EnableBookUnitBuy", 0);
        this.panel.tabCount = qDHttpResp.getJson().optInt("EnableBookUnitLease", 0);
        this.panel.pageCount = qDHttpResp.getJson().optInt("Balance", 0);
        this.panel.refreshTabs();
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        super.onError(qDHttpResp);
        QDToast.Show(this.panel.activity, qDHttpResp.getErrorMessage(), false);
        this.panel.setLoadingError(qDHttpResp.getErrorMessage());
    }
}

/*
 * Handles the reply for one page of unit data in a BuyPagerLayout. Error replies, and replies with
 * a JSON body, remove the page's index, as a string, from loadedPages and call
 * chapterPage.updateList. A Result of 0 also stores the Data array in tabCache under UnitId, and
 * failures toast the server message or the error text.
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

class UnitBuyCallback extends QDHttpCallback {
    final int index;
    final BuyPagerLayout panel;

    UnitBuyCallback(BuyPagerLayout pagerLayout, int i) {
        this.panel = pagerLayout;
        this.index = i;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        // A null JSON body does nothing, so the index stays in loadedPages and the list is not
        // updated.
        if (qDHttpResp.getJson() != null) {
            this.panel.loadedPages.remove(new StringBuilder().append("").append(this.index).toString());
            if (qDHttpResp.getJson().optInt("Result", -1) == 0) {
                this.panel.tabCache.put(qDHttpResp.getJson().optLong("UnitId", 0), qDHttpResp.getJson().optJSONArray("Data"));
                this.panel.chapterPage.updateList();
                return;
            }
            QDToast.Show(this.panel.activity, qDHttpResp.getJson().optString("Message"), false);
            this.panel.chapterPage.updateList();
        }
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        QDToast.Show(this.panel.activity, qDHttpResp.getErrorMessage(), false);
        this.panel.loadedPages.remove(new StringBuilder().append("").append(this.index).toString());
        this.panel.chapterPage.updateList();
    }
}

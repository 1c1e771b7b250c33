/*
 * Retry button handler: when NetworkUtil reports a network it calls loadBuyInfo(true) to fetch the
 * price data again. With no network the click does nothing and shows no message.
 */
package com.jaltelio.QDReader.view.buy;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;

class NetworkRetryClickListener implements View.OnClickListener {
    final BuyChapterLayout fragment;

    NetworkRetryClickListener(BuyChapterLayout buyChapterLayout) {
        this.fragment = buyChapterLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(this.fragment.buyActivity)) {
            this.fragment.loadBuyInfo(true);
        }
    }
}

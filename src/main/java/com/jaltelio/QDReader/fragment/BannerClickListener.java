/*
 * Handles taps on the shelf banner. When the channel it was built with equals "cepingtuan"
 * (ignoring case), it opens the page from Urls.getCePingTuanUrl(). Otherwise it opens the
 * fragment's bannerUrl, read at tap time so the value from the latest loadBanner call is used, and
 * does nothing when that URL is empty.
 */
package com.jaltelio.QDReader.fragment;

import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BannerClickListener implements View.OnClickListener {
    final BookShelfFragment shelf;
    /**
     * Captured once when loadBanner builds this listener; it is not re-read on click.
     */
    final String bannerUrlState;

    BannerClickListener(BookShelfFragment fragment, String bannerStatus) {
        this.shelf = fragment;
        this.bannerUrlState = bannerStatus;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        if ("cepingtuan".equalsIgnoreCase(this.bannerUrlState)) {
            this.shelf.activity.openPage(Urls.getCePingTuanUrl());
        } else if (!TextUtils.isEmpty(this.shelf.bannerUrl)) {
            this.shelf.activity.openUrl(this.shelf.bannerUrl);
        }
    }
}

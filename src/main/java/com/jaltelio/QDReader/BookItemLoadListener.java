package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * The category list's filters stay off until its first page has loaded; each page's answer holds
 * the filters and orders they offer.
 */
class BookItemLoadListener implements com.jaltelio.QDReader.view.BookItemLoadListener {
    final BookStoreCategoryDetailActivity activity;

    BookItemLoadListener(BookStoreCategoryDetailActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess(JSONObject json) {
        activity.toolbar.setEnabled(true);
        activity.toolbar.setJsonObject(json);
    }

    @Override
    public void onLoadProgress() {
    }

    @Override
    public void onLoadFinished() {
    }
}

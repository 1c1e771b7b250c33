/*
 * Passes an HTTP callback's outcome straight to a BookResultListener: a JSON body goes to
 * onSuccess without any check of its fields, and an error response gives its message and code to
 * onError.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class BookDetailHttpCallback extends QDHttpCallback {

    final BookInfoApi api;
    final BookResultListener listener;

    BookDetailHttpCallback(BookInfoApi api, BookResultListener listener) {
        this.api = api;
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        JSONObject data = response.getJson();
        // When getJson returns null, nothing is reported, so the listener hears neither success
        // nor failure.
        if (data != null) {
            listener.onSuccess(data);
        }
    }

    @Override
    public void onError(QDHttpResp error) {
        listener.onError(error.getErrorMessage(), error.getCode());
    }
}

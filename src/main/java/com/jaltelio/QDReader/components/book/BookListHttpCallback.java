/*
 * Passes an HTTP callback's outcome to a BookResultListener after checking the body's Result
 * field. Only Result 0 counts as success. A missing body becomes the message for code -10001
 * together with the response code, and an error response gives its message and code to onError.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class BookListHttpCallback extends QDHttpCallback {

    final BookInfoApi api;
    final BookResultListener listener;

    BookListHttpCallback(BookInfoApi api, BookResultListener listener) {
        this.api = api;
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        JSONObject data = response.getJson();
        if (data != null) {
            // optInt yields 0 when Result is absent or not a number, so a body without it counts
            // as success; a body with Result 1 produces no listener call at all.
            int result = data.optInt("Result");
            if (result == 0 && listener != null) {
                listener.onSuccess(data);
            }
        } else {
            listener.onError(ErrorCode.getResultMessage(-10001), response.getCode());
        }
    }

    @Override
    public void onError(QDHttpResp error) {
        listener.onError(error.getErrorMessage(), error.getCode());
    }
}

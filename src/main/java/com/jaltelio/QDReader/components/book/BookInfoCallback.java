/*
 * Turns a QDHttp reply into BookResultListener calls. A parsed JSON body whose Result field is 0
 * goes to onSuccess. A reply without JSON goes to onError with the message for code -10001, and a
 * transport error passes its own message and code straight through.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class BookInfoCallback extends QDHttpCallback {
    final BookInfoApi owner;
    final BookResultListener callback;

    BookInfoCallback(BookInfoApi owner, BookResultListener callback) {
        this.owner = owner;
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        JSONObject json = resp.getJson();
        if (json != null) {
            // optInt gives 0 when Result is absent, so a body without the field counts as success;
            // a nonzero Result leads to no listener call at all.
            if (json.optInt("Result") == 0 && callback != null) {
                callback.onSuccess(json);
            }

        } else {
            callback.onError(ErrorCode.getResultMessage(-10001), resp.getErrorCode());
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        callback.onError(resp.getErrorMessage(), resp.getErrorCode());
    }
}

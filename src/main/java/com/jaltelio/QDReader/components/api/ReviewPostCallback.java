/*
 * Reads a review post response. "success" equal to 1 means the review was accepted, and the
 * "result" text goes to onSuccess or onFailure.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class ReviewPostCallback extends QDHttpCallback {
    final ReviewCallback callback;

    ReviewPostCallback(ReviewCallback callback) {
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        // A response that is not successful JSON is reported through onFailure.
        if (resp != null && resp.isSuccess() && resp.isJson()) {
            JSONObject resultObj = resp.getJson();
            int success = resultObj.optInt("success");
            String result = resultObj.optString("result");
            if (success == 1) {
                callback.onSuccess(result, null);
            } else {
                callback.onFailure(result);
            }
        } else {
            // A null response gives onFailure a null message.
            callback.onFailure(resp != null ? resp.getErrorMessage() : null);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        // super.onError runs before the caller is told of the failure.
        super.onError(resp);
        callback.onFailure(resp.getErrorMessage());
    }
}

/*
 * Reads a review-count response. A "Result" of 1000 stores "Data" in the static
 * BuyRequest.pendingCount and reports success with the message and null JSON; any other code
 * reports the message as a failure.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.BuyRequest;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class ReviewFetchCallback extends QDHttpCallback {
    final ReviewCallback callback;

    ReviewFetchCallback(ReviewCallback callback) {
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        // A null, unsuccessful or non-JSON response reports the ErrorCode message for -10001. On
        // each onSuccess branch, a null callback is skipped.
        if (resp != null && resp.isSuccess() && resp.isJson()) {
            JSONObject retObj = resp.getJson();
            int code = retObj.optInt("Result");
            String msg = retObj.optString("Message");
            if (code == 1000) {
                BuyRequest.pendingCount = retObj.optInt("Data");
                if (callback != null) {
                    callback.onSuccess(msg, null);
                }
            } else {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        } else if (callback != null) {
            callback.onFailure(ErrorCode.getResultMessage(-10001));
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        super.onError(resp);
        // The base class handles the response first, and then its error message goes to onFailure.
        callback.onFailure(resp.getErrorMessage());
    }
}

/*
 * Turns an honor-count reply into BookStatusListener calls. Result 0 delivers the integer Data to
 * onSuccess, and any other Result delivers Message to onFailure. A transport error goes to onError
 * with the response's message or, for a null response, the message for code -10001.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class BookStatusCallback
extends QDHttpCallback {
    final BookStatusListener listener;

    BookStatusCallback(BookStatusListener bookStatusListener) {
        this.listener = bookStatusListener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        // A null, unsuccessful or JSON-less reply calls no listener method.
        if (qDHttpResp != null && qDHttpResp.isSuccess() && qDHttpResp.hasJson()) {
            JSONObject jSONObject = qDHttpResp.getJson();
            int result = jSONObject.optInt("Result");
            String message = jSONObject.optString("Message");
            // optInt gives 0 for a missing or non-numeric Data, and a missing Result also reads as
            // 0, so such a reply reports a count of 0 as a success.
            int data = jSONObject.optInt("Data");
            if (result == 0) {
                if (this.listener != null) {
                    this.listener.onSuccess(data);
                }
            } else if (this.listener != null) {
                this.listener.onFailure(message);
            }
        }
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        if (qDHttpResp != null) {
            if (this.listener != null) {
                this.listener.onError(qDHttpResp.getErrorMessage());
            }
        } else if (this.listener != null) {
            this.listener.onError(ErrorCode.getResultMessage(-10001));
        }
    }
}

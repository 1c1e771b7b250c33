/*
 * Turns a paged honor reply into BookPageListener calls. A reply with Result 0 goes to onLoaded
 * with the parsed Data array, and any other Result goes to onFailure with the server Message. An
 * absent, unsuccessful or JSON-less reply goes to onError with the message for code -10001.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same flow as BookStatusCallback, but Data is parsed into a list of HonorBadge.
 */
final class BookPageCallback
extends QDHttpCallback {
    final BookPageListener listener;

    BookPageCallback(BookPageListener bookPageListener) {
        this.listener = bookPageListener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        if (qDHttpResp != null && qDHttpResp.isSuccess() && qDHttpResp.hasJson()) {
            JSONObject jSONObject = qDHttpResp.getJson();
            // optInt yields 0 when Result is missing, so a reply without it counts as success; a
            // missing Data array then yields an empty list through parseBookList.
            int result = jSONObject.optInt("Result");
            String message = jSONObject.optString("Message");
            if (result == 0) {
                JSONArray jSONArray = jSONObject.optJSONArray("Data");
                // Every listener call is guarded, so a null listener makes the callback do
                // nothing.
                if (this.listener != null) {
                    this.listener.onLoaded(BookHonorApi.parseBookList(jSONArray));
                }
            } else if (this.listener != null) {
                this.listener.onFailure(message);
            }
        } else if (this.listener != null) {
            this.listener.onError(ErrorCode.getResultMessage(-10001));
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

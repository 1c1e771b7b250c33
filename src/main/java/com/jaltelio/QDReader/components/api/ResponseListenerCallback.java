package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

/**
 * Hands a {Result, Message, Data} reply to a ResponseListener: on Result 0 first the Data array
 * (null when Data is no array), then the whole reply.
 */
final class ResponseListenerCallback extends QDHttpCallback {
    final ResponseListener listener;

    ResponseListenerCallback(ResponseListener listener) {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        if (listener == null) {
            return;
        }
        JSONObject json = resp.getJson();
        if (json == null) {
            listener.onFail(resp.getErrorMessage());
        } else if (json.optInt("Result", -1) != 0) {
            listener.onServerError(json.optString("Message"));
        } else {
            listener.onArrayLoaded(json.optJSONArray("Data"));
            listener.onObjectLoaded(json);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        if (listener != null) {
            listener.onError(resp);
        }
    }
}

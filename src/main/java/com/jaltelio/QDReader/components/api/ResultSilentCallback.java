/*
 * Reports a JSON reply to an ObjectCallback without passing any data. A Result of 0 calls
 * onSuccess with Message and null; any other Result calls onFailure with Message. A failed request
 * reports the response's error message, or the local failure string when the response is null.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class ResultSilentCallback extends JsonHttpCallback {

    final ObjectCallback callback;
    final Context context;

    ResultSilentCallback(ObjectCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        // References AntiLazyLoad to keep the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String callbackStr) {
        // optInt treats a missing or non-numeric Result as 0, so such a reply reaches onSuccess
        // with a null object.
        int result = json.optInt("Result");
        String message = json.optString("Message");

        if (result == 0) {
            callback.onSuccess(message, null);
        } else {
            callback.onFailure(message);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        // A null response gets the failure string from the stored Context instead of a server
        // message.
        if (resp != null) {
            callback.onFailure(resp.getErrorMessage());
        } else {
            callback.onFailure(context.getString(StringResourceIds.failure));
        }
    }

}

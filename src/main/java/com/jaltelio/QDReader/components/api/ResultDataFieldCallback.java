/*
 * Turns a JSON reply into an ObjectCallback call. A Result of 0 passes Message and the nested Data
 * object to onSuccess; any other Result passes Message to onFailure. A failed request reports the
 * response's error message, or the local failure text when the response is null.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class ResultDataFieldCallback extends JsonHttpCallback {

    final ObjectCallback callback;
    final Context context;

    ResultDataFieldCallback(ObjectCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        // References AntiLazyLoad to keep the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String callbackStr) {
        // optInt returns 0 when Result is missing or not a number, so such a reply counts as
        // success. optJSONObject gives null when Data is absent or is not an object.
        int result = json.optInt("Result");
        String message = json.optString("Message");

        if (result == 0) {
            callback.onSuccess(message, json.optJSONObject("Data"));
        } else {
            callback.onFailure(message);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        // callback is used without a null check in both methods, so it must be set.
        if (resp != null) {
            callback.onFailure(resp.getErrorMessage());
        } else {
            callback.onFailure(context.getString(StringResourceIds.failure));
        }
    }

}

/*
 * Hands the whole JSON reply to an ObjectCallback when its Result is 0, and Message alone to
 * onFailure for any other Result. A failed request reports the response's error message, or the
 * local failure string loaded through the stored Context when no response is given.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class ResultRawObjectCallback extends JsonHttpCallback {

    final ObjectCallback callback;
    final Context context;

    ResultRawObjectCallback(ObjectCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        // References AntiLazyLoad to keep the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String callbackStr) {
        // Result defaults to 0 and Message to "" when absent, so a reply such as {"Result":3}
        // leads to onFailure("").
        int result = json.optInt("Result");
        String message = json.optString("Message");

        if (result == 0) {
            callback.onSuccess(message, json);
        } else {
            callback.onFailure(message);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        // A null response falls back to StringResourceIds.failure; this is the only use of the
        // Context.
        if (resp != null) {
            callback.onFailure(resp.getErrorMessage());
        } else {
            callback.onFailure(context.getString(StringResourceIds.failure));
        }
    }

}

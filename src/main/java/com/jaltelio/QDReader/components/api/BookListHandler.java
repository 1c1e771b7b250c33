/*
 * Turns a JSON HTTP response into ObjectCallback calls. A "Result" of 0 delivers the "Message"
 * text with the whole JSON object; any other code delivers only the message as a failure. A
 * missing "Result" key reads as 0 and counts as success. Transport errors report the response's
 * error message, or the failure string from the held Context when there is no response.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class BookListHandler extends JsonHttpCallback {
    final ObjectCallback callback;
    final Context context;

    BookListHandler(ObjectCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onJson(JSONObject json, String url) {
        final int resultCode = json.optInt("Result");
        final String resultMessage = json.optString("Message");
        if (resultCode == 0) {
            callback.onSuccess(resultMessage, json);
        } else {
            callback.onFailure(resultMessage);
        }
    }

    @Override
    public void onError(QDHttpResp httpResp) {
        if (httpResp != null) {
            callback.onFailure(httpResp.getErrorMessage());
        } else {
            callback.onFailure(context.getString(StringResourceIds.failure));
        }
    }
}

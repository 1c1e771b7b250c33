/*
 * Handles a book-lists response for a BookListCallback. When "Result" is 0, or the key is absent,
 * the JSON goes through BookListApi.parseBookLists, and onSuccess receives the message with the
 * resulting GroupInfo list. Any other code reports only the "Message" text. Transport errors
 * report the response's error message, or the failure string from the Context when no response
 * exists.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class BookListsResponseHandler extends JsonHttpCallback {
    final BookListCallback callback;
    final Context context;

    BookListsResponseHandler(BookListCallback callback, Context context) {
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
            callback.onSuccess(resultMessage, BookListApi.parseBookLists(json));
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

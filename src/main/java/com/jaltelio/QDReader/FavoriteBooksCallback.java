/*
 * HTTP callback that turns a response's "Data" array into BookItem entries on activity.gMessages.
 * It signals 609 to the activity's handler on success and on error alike, so MsgHandler can hide
 * the loading view and show the list either way.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;

/**
 * Appends the "Data" array to activity.gMessages, each item tagged "yp", then sends 609 so
 * MsgHandler shows gMessages.
 */
class FavoriteBooksCallback extends QDHttpCallback {
    final MsgActivity activity;

    FavoriteBooksCallback(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onError(QDHttpResp paramQDHttpResp) {
        super.onError(paramQDHttpResp);
        // Errors still send 609, so the loading view goes away and whatever gMessages already
        // holds is shown.
        this.activity.handler.sendEmptyMessage(609);
    }

    public void onSuccess(QDHttpResp paramQDHttpResp) {
        super.onSuccess(paramQDHttpResp);
        if (paramQDHttpResp.isSuccess()) {
            JSONArray localJSONArray1 = paramQDHttpResp.getJson().optJSONArray("Data");
            // With no "Data" array, or when isSuccess is false, nothing is added but 609 still
            // follows; entries are only appended, never cleared here.
            if (localJSONArray1 != null) {
                int i = localJSONArray1.length();
                for (int j = 0; j < i; j++) {
                    BookItem localBookItem = new BookItem(this.activity);
                    localBookItem.bookId = (localJSONArray1.optJSONObject(j).optLong("BookId"));
                    localBookItem.bookName = (localJSONArray1.optJSONObject(j).optString("BookName"));
                    localBookItem.category = "yp";
                    this.activity.gMessages.add(localBookItem);
                }
            }
        }
        this.activity.handler.sendEmptyMessage(609);
    }
}

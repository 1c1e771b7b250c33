package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appends the "Data" array to activity.hMessages, each item tagged "ds", then sends 610 so
 * MsgHandler shows hMessages.
 */
class RecentBooksCallback extends QDHttpCallback {
    final MsgActivity activity;

    RecentBooksCallback(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onError(QDHttpResp paramQDHttpResp) {
        super.onError(paramQDHttpResp);
        // Errors also send 610, so the loading view is hidden and the current hMessages are
        // shown.
        this.activity.handler.sendEmptyMessage(610);
    }

    public void onSuccess(QDHttpResp paramQDHttpResp) {
        super.onSuccess(paramQDHttpResp);
        if (paramQDHttpResp.isSuccess()) {
            JSONObject localJSONObject = paramQDHttpResp.getJson();
            JSONArray localJSONArray1 = localJSONObject.optJSONArray("Data");
            // A missing "Data" array adds nothing. Items are only appended; this callback never
            // clears hMessages.
            if (localJSONArray1 != null) {
                int i = localJSONArray1.length();
                for (int j = 0; j < i; j++) {
                    BookItem localBookItem = new BookItem(this.activity);
                    // A missing BookId becomes 0 and a missing BookName an empty string.
                    localBookItem.bookId = (localJSONArray1.optJSONObject(j).optLong("BookId"));
                    localBookItem.bookName = (localJSONArray1.optJSONObject(j).optString("BookName"));
                    localBookItem.category = "ds";
                    this.activity.hMessages.add(localBookItem);
                }
            }
        }
        // Sent whether or not the response reported success.
        this.activity.handler.sendEmptyMessage(610);
    }
}

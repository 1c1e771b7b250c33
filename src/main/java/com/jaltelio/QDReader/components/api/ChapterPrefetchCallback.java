/*
 * Handles the reply to a chapter request. A reply whose Result is 0 queues a download of every
 * chapter id listed under Data for the book in bookId, then hands the full JSON text to the
 * ChapterBuyListener. Any other Result, or an HTTP error, reaches onFailure. When freeRead is set,
 * success or Result -405 stores SettingFreeRead as "2" in QDConfig before the listener is told.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChapterPrefetchCallback extends QDHttpCallback {
    final ChapterBuyListener listener;
    final boolean freeRead;
    final int bookId;

    ChapterPrefetchCallback(ChapterBuyListener listener, boolean freeRead, int bookId) {
        this.listener = listener;
        this.freeRead = freeRead;
        this.bookId = bookId;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        super.onError(qDHttpResp);
        listener.onFailure(qDHttpResp.getCode(), qDHttpResp.getErrorMessage());
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        super.onSuccess(qDHttpResp);
        JSONObject data = qDHttpResp.getJson();
        // A reply without JSON ends here, so neither onResult nor onFailure is called.
        if (data == null) return;
        // A missing Result counts as -1 and so takes the failure path, where a missing Message
        // becomes an empty string.
        int result = data.optInt("Result", -1);
        if (result == 0) {
            if (freeRead) {
                QDConfig.getInstance().SetSetting("SettingFreeRead", "2");
            }
            JSONArray jsonArray = data.optJSONArray("Data");
            // Without a Data array nothing is queued and the whole JSON is reported at once.
            if (jsonArray == null) {
                listener.onResult(data.toString());
                return;
            }
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                // Entries that are not objects, or that have no ChapterIds array, are skipped; for
                // example Data [{"ChapterIds":[11,12]}] queues downloads of chapters 11 and 12
                // before onResult is called.
                JSONObject item = jsonArray.optJSONObject(i);
                if (item == null) continue;
                JSONArray array2 = item.optJSONArray("ChapterIds");
                if (array2 == null) continue;
                int length2 = array2.length();
                for (int j = 0; j < length2; j++) {
                    BookChapterManager.getInstance(bookId).downloadBook(array2.optInt(j), false, null);
                }
            }
            listener.onResult(data.toString());
        } else {
            if (result == -405 && freeRead) {
                QDConfig.getInstance().SetSetting("SettingFreeRead", "2");
            }
            listener.onFailure(result, data.optString("Message"));
        }
    }
}

/*
 * Handles the HTTP response for top bookmarks. It reads the TopBookMarkList array from the JSON
 * body, builds a BookMark from each entry and passes the list to showSyncBookmarksDialog.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TopBookmarkCallback extends QDHttpCallback {

    final ReaderPageView readerView;

    TopBookmarkCallback(ReaderPageView view) {
        super();
        this.readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        // A null response, null JSON, or a missing or empty array returns early, so no dialog is
        // shown.
        if (resp == null) return;
        JSONObject response = resp.getJson();
        if (response == null) return;

        JSONArray topList = response.optJSONArray("TopBookMarkList");
        if (topList == null || topList.length() <= 0) return;

        ArrayList result = new ArrayList();

        for (int i = 0; i < topList.length(); ++i) {
            // An entry that fails to parse is logged and skipped, so the dialog may get fewer
            // bookmarks than the array holds, possibly none.
            try {
                result.add(new BookMark(topList.getJSONObject(i)));
            } catch (Exception exc) {
                QDLog.exception(exc);
            }
        }

        readerView.showSyncBookmarksDialog(result);
    }
}

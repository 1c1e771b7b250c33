/*
 * Handles the server reply to BookDataManager.syncBook. On Result 0 it looks up the first pending
 * bookmark whose createTime matches the one that was sent. It stores the returned BookMarkId on
 * that bookmark and passes it to removeBook.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class BookMarkCallback extends QDHttpCallback {
    final BookDataManager manager;
    final BookMark book;

    BookMarkCallback(BookDataManager manager, BookMark book) {
        this.manager = manager;
        this.book = book;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        JSONObject json = resp.getJson();
        if (json != null) {
            // A missing Result reads as -1, so only an explicit 0 updates anything. A null JSON
            // body, or no matching pending row, also leaves the database unchanged.
            int ret = json.optInt("Result", -1);
            if (ret == 0) {
                BookMark temp = manager.database.getFirstPendingBookmark(book.createTime);
                if (temp != null) {
                    // optInt gives 0 when BookMarkId is absent.
                    temp.markId = json.optInt("BookMarkId");
                    // The new id is written back and the row leaves the pending state, as after
                    // the sync's own upload.
                    manager.removeBook(temp);
                }
            }
        }
    }
}

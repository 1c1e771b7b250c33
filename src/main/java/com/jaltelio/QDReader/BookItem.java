/*
 * Plain record for one book entry: FavoriteBooksCallback fills bookId, bookName and a category tag
 * from JSON, and MsgAdapter shows bookName.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookItem {
    final MsgActivity activity;
    String category;
    long bookId;
    String bookName;

    BookItem(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

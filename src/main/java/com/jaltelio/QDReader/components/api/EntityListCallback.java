/*
 * Parses a book-list reply with BookParser and reports the result to a BookDetailCallback. A
 * non-null list goes to onBookList together with the reply JSON. A null parse result becomes error
 * -6, and a failed request becomes error -1.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.components.listener.BookParser;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

final class EntityListCallback extends QDHttpCallback {
    final BookDetailCallback listener;
    EntityListCallback(BookDetailCallback listener) {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp)
    {
        ArrayList<ForumPost> list = BookParser.parseBookList(resp.getJson());
        // Only a null list counts as a parse failure, so an empty list is still delivered to
        // onBookList as a success.
        if (list != null) {
            listener.onBookList(resp.getJson(), list);
        }
        else {
            listener.onError(-6, resp);
        }
    }

    @Override
    public void onError(QDHttpResp resp)
    {
        listener.onError(-1, resp);
    }

}

/*
 * Opens book details for a tapped recommended-book view. It reads the BookItemInfo tag that
 * MessageAdapter.createBookView put on the view, sets the book manager's source label, and asks
 * the adapter's context to open the details from the cover image; that context must be a
 * BaseActivity for the cast to succeed.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.entity.BookItemInfo;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MessageTagClickListener implements View.OnClickListener {
    final MessageAdapter outer;

    final int position;

    MessageTagClickListener(MessageAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        BookItemInfo bookTag = (BookItemInfo) v.getTag();
        BookManager.getInstance().setSource("消息");
        // position holds the part id that MessageAdapter.bindClick passed in.
        BookRecommendation recommendation = new BookRecommendation(position);
        ((BaseActivity) outer.context).openBookDetailFromImage(bookTag.getCover(), null, recommendation);
    }
}

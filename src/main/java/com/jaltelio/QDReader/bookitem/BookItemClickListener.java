/*
 * Opens the book detail screen for a row bound by BookItemWithFlagViewHolder. It uses the holder's
 * cover image and the BookRecommendation that the holder stored as the clicked view's tag.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookItemClickListener implements View.OnClickListener {

    final BookItemWithFlagViewHolder owner;

    BookItemClickListener(BookItemWithFlagViewHolder owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The holder's bind sets this tag whenever it binds a non-null BookInfo. The view's
        // context must be a BaseActivity for the cast below.
        BookRecommendation bookTag = (BookRecommendation)v.getTag();
        BookManager.getInstance().setSourceTag("消息—每周错过的书");
        ((BaseActivity) v.getContext()).showBookDetail(owner.coverImage, null, bookTag);
    }
}

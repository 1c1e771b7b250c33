/*
 * Opens the book detail screen for a row bound by BookItemViewHolder. It uses the
 * BookRecommendation stored as the clicked view's tag and the holder's cover image.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MissedBookClickListener implements View.OnClickListener {

    final BookItemViewHolder owner;

    MissedBookClickListener(BookItemViewHolder owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        BookRecommendation bookTag = (BookRecommendation)v.getTag();
        // The tag is absent when the bound book had no positive id, and the click is then ignored.
        // The source tag is set on BookManager before showBookDetail runs, and the view's context
        // must be a BaseActivity.
        if (bookTag != null) {
            BookManager.getInstance().setSourceTag("消息—每周错过的书");
            ((BaseActivity)v.getContext()).showBookDetail(owner.coverImage, null, bookTag);
        }
    }
}

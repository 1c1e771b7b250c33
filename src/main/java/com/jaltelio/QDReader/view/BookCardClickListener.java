package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookCardInfo;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

class BookCardClickListener implements View.OnClickListener {
    final BookCardView cardView;

    BookCardClickListener(BookCardView cardView) {
        this.cardView = cardView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    /**
     * The tag must be the BookCardInfo set by bindItem, and the view must be a QDImageView, or
     * the casts fail. The extra tag is set on BookManager before the detail page opens.
     */
    @Override
    public void onClick(View v) {
        BookCardInfo bookInfo = (BookCardInfo)v.getTag();
        BookManager.getInstance().setExtraTag(bookInfo.extraTag);
        BookRecommendation recommendation = new BookRecommendation(bookInfo);
        cardView.activity.showBookDetail((QDImageView)v, null, recommendation);
    }
}

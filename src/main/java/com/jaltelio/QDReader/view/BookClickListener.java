/*
 * Responds to a tap on a book in a ShowBookHorizontalView. It reads the BookItemInfo stored in the
 * tapped view's tag, records the host's addFrom on the BookManager singleton and opens the book
 * detail screen. It then reports statistics. Which page key is reported depends on the host's
 * targetActivity and on how its title ends.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.BookLastPageActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.entity.BookItemInfo;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class BookClickListener implements View.OnClickListener {

    final ShowBookHorizontalView view;

    BookClickListener(ShowBookHorizontalView showBookLayout) {
        super();
        view = showBookLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View clickedView) {
        // Expects the tapped view's tag to be a BookItemInfo, as BookViewHolder.bindData sets on
        // each cover.
        BookItemInfo bookItemInfo = (BookItemInfo) clickedView.getTag();
        // Stored on the singleton before the detail screen is opened.
        BookManager.getInstance().setAddFrom(view.addFrom);
        BookRecommendation rec = new BookRecommendation(bookItemInfo.getBookInfo());
        view.activity.showBookDetail(bookItemInfo.getCover(), null, rec);

        // The same four events (book id, alg info, source and extra info from the recommendation)
        // are sent with every report below.
        StatEvent bookidEvent = new StatEvent(20161017, String.valueOf(rec.bookId));
        StatEvent algEvent = new StatEvent(20161024, rec.algInfo);
        StatEvent sourceEvent = new StatEvent(20162009, rec.source);
        StatEvent extraEvent = new StatEvent(20161025, rec.extraInfo);

        //阅读页推荐
        if (view.targetActivity == ShowBookActivity.class) {
            // The title suffix checks in this branch are separate ifs, not an else chain. A title
            // that ends with more than one of these strings reports each matching key.
            if (view.title.endsWith(view.getResources().getString(R.string.readbook_relate_title)) ||
                    view.title.endsWith(view.getResources().getString(R.string.readbook_relate_title2))) {
                StatReporter.reportPage("qd_E23", false,
                        bookidEvent, algEvent, sourceEvent, extraEvent);
            }
            //书城新书
            if (view.title.endsWith(view.getResources().getString(R.string.bookstore_new))) {
                StatReporter.reportPage("qd_E25", false,
                        bookidEvent, algEvent, sourceEvent, extraEvent);
            }
            //书城推荐
            if (view.title.endsWith(view.getResources().getString(R.string.like_reader))) {
                StatReporter.reportPage("qd_E27", false,
                        bookidEvent, algEvent, sourceEvent, extraEvent);
            }
        }

        // Checked on its own, apart from the reading-page branch. It reports qd_F46 without
        // looking at the title.
        if(view.targetActivity == BookLastPageActivity.class){
            StatReporter.reportPage("qd_F46", false,
                    bookidEvent, algEvent, sourceEvent, extraEvent);
        }
    }
}

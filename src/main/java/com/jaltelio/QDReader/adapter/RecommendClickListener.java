/*
 * Handles taps on a recommended book card by reading the DailyReadingBook from the tapped view's
 * tag. The view id picks the action: one id shows a BookRecommendation and sets the BookManager
 * source name, and the other opens the book through RecommendAdapter.openBook. Any other id does
 * nothing beyond building the events. Both page reports send the same three StatEvents: book id,
 * source and algInfo.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.DailyReadingBook;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.ChannelStats;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class RecommendClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;

    RecommendClickListener(RecommendAdapter adapter) {
        this.adapter = adapter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        DailyReadingBook item = (DailyReadingBook) v.getTag();

        // Null is handled here, but the next line reads item.algInfo directly, so the tag must
        // hold a DailyReadingBook.
        StatEvent bookId = new StatEvent(20161017, item != null ? String.valueOf(item.bookId) : "");
        StatEvent source = new StatEvent(20162009, "recommend");
        StatEvent AlgInfo = new StatEvent(20161024, item.algInfo);
        if (v.getId() == 2131362509) {
            adapter.activity.showBookRecommendation(new BookRecommendation(item));
            BookManager.getInstance().setSourceName(this.adapter.activity.getResources().getString(2131165932));
            StatReporter.reportPage("qd_A55", false, bookId, source, AlgInfo);

        } else if (v.getId() == 2131362527) {
            this.adapter.openBook(item);
            // The ChannelStats action A35 is reported only in this branch.
            ChannelStats.reportAction(true, -1L, -1L, null, "A35");

            StatReporter.reportPage("qd_A08", false, bookId, source, AlgInfo);
        }
    }
}

/*
 * Routes taps inside a recommend card by view id. The myFavoriteButton tap opens the reader, the
 * add button starts a background shelf add, and the content area opens the book detail page. After
 * each action it reports a page statistic whose name depends on the holder's sourceType.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class RecommendClickListener implements View.OnClickListener {
	
	final RecommendHolder holder;
	
	RecommendClickListener(RecommendHolder holder) {
		this.holder = holder;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

    @Override
    public void onClick(View v) {

	    // The event carries the bound book's id, or an empty string if no book is bound yet.
	    StatEvent event = new StatEvent(20161017, holder.bookItem != null ? String.valueOf(holder.bookItem.bookId) :"");
	    
        switch (v.getId()) {

            case R.id.myFavoriteButton:
	            holder.openReader();
	            // A sourceType of 0 reports a qd_J_ name and 1 a qd_N_ name; any other value
	            // reports nothing.
	            if(holder.sourceType == 0)
	            	StatReporter.reportPage("qd_J_02", false, event);
	            else if(holder.sourceType == 1)
	            	StatReporter.reportPage("qd_N_02", false, event);
                break;
            case R.id.addToBookShelfButton:
	            // The callback must be set before addToShelf, because the pool task reads
	            // holder.callback when it runs.
	            holder.setCallback(holder.addListener);
	            holder.addToShelf();
	            if(holder.sourceType == 0)
	            	StatReporter.reportPage("qd_J_03", false, event);
	            else if(holder.sourceType == 1)
	            	StatReporter.reportPage("qd_N_03", false, event);
                break;
            case R.id.content_layout:
	            // Records the id given to the holder's constructor, not bookItem.bookId. The
	            // view's tag is the BookRecommendation that bindItem attaches together with this
	            // listener.
	            BookManager.getInstance().recordBookId(holder.bookId);
                ((BaseActivity) v.getContext()).openBookDetailFromImage(holder.coverImage, null,
                        (BookRecommendation) v.getTag());
	            if(holder.sourceType == 0)
	            	StatReporter.reportPage("qd_J_01", false, event);
	            else if(holder.sourceType == 1)
	            	StatReporter.reportPage("qd_N_01", false, event);
                break;
        }
    }
}

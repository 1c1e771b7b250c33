package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookLastPageBookShortageActivity;
import com.jaltelio.QDReader.BookStoreCategoryDetailActivity;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

/**
 * Opens the book detail for the BookRecommendation in the clicked view's tag. The context must be
 * a BaseActivity.
 */
class DetailListBookClickListener implements View.OnClickListener {
	final DetailListBookHolder outer;

	DetailListBookClickListener(DetailListBookHolder outer) {
		this.outer = outer;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onClick(View view) {
		BookRecommendation entity = (BookRecommendation) view.getTag();
		BookManager.getInstance().setBookSource(outer.sourceTag);
		((BaseActivity) view.getContext()).openBookDetailFromImage(outer.coverImage, null, entity);
		// A missing tag gives an empty book id in this event.
		StatEvent bookIdEvent = new StatEvent(20161017, entity != null ? String.valueOf(entity.bookId) : "");
		// Stats are reported only from these two activities. Clicks on other screens report
		// nothing.
		if (view.getContext() instanceof BookLastPageBookShortageActivity) {
			StatReporter.reportPage("qd_F72", false, bookIdEvent);
		} else if (view.getContext() instanceof BookStoreCategoryDetailActivity) {
			StatReporter.reportPage("qd_C127", false, new StatEvent(20161017, String.valueOf(entity.bookId)));
		}
	}
}

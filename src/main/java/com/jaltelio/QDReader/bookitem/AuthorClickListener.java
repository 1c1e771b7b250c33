/*
 * Opens AuthorWritedBooksActivity for the author in the holder's itemData, passing the name and
 * the id as extras, then reports a page statistic with three events when the holder has a
 * listAdapter.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.AuthorWritedBooksActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class AuthorClickListener implements View.OnClickListener {
	final AuthorBookHolder outer;

	AuthorClickListener(AuthorBookHolder outer) {
		this.outer = outer;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(outer.context, AuthorWritedBooksActivity.class);
		intent.putExtra("AuthorName", outer.itemData.authorName);
		// The id goes through String.valueOf, so the receiving side reads AuthorId as a String
		// extra, not a number.
		intent.putExtra("AuthorId", String.valueOf(outer.itemData.authorId));
		outer.context.startActivity(intent);
		// The activity starts regardless; only the stat report depends on listAdapter being
		// non-null.
		if (outer.listAdapter != null) {
			StatEvent event1 = new StatEvent(20161024, outer.itemData.statKey);
	        StatEvent event2 = new StatEvent(20161025, outer.itemData.statValue);
			StatReporter.reportPage("qd_G20", false, event1, event2, new StatEvent(20162009, "searche"));
		}
	}
}

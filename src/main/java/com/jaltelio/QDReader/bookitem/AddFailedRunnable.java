/*
 * Puts the recommend card's add button back into its enabled add_to_readbookshelf state after a
 * failed add; it is posted to the holder's Handler, so the view change runs on that Handler's
 * thread rather than on the pool thread doing the add.
 */
package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class AddFailedRunnable implements Runnable {
	
	/**
	 * This is the RecommendAddListener; its own holder field is the RecommendHolder that owns the
	 * button.
	 */
	final RecommendAddListener holder;
	
	AddFailedRunnable(RecommendAddListener holder) {
		this.holder = holder;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void run() {
		holder.holder.addButton.setEnabled(true);
		holder.holder.addButton.setText(holder.holder.contentView.getResources().getString(R.string.add_to_readbookshelf));
	}
}

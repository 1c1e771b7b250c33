/*
 * Turns add results into button updates for one RecommendHolder. Each callback compares the
 * reported item with the holder's current bookItem and posts the matching Runnable to the holder's
 * Handler only when they are equal. A result that arrives after the holder has been bound to
 * another book therefore leaves the button alone.
 */
package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.components.entity.RecommendBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class RecommendAddListener implements RecommendAddCallback {
			
	final RecommendHolder holder;
	
	RecommendAddListener(RecommendHolder holder) {
		this.holder = holder;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void onAddSuccess(RecommendBook item) {
		if (item.equals(holder.bookItem)) {
			QDLog.e("sanJiangItem.equals(item)");
			holder.handler.post(new AddSuccessRunnable(this));

		} else {
			QDLog.e("sanJiangItem.BookId != item.BookId");
		}
	}
	
	@Override
	public void onAddFailed(RecommendBook item) {
		QDLog.e("sanJiangItem加入书架错误");
		if (item.equals(holder.bookItem)) {
			holder.handler.post(new AddFailedRunnable(this));
		}
	}
}

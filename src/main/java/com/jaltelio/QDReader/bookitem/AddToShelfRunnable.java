/*
 * Performs the bookshelf add for a recommended book on a pool thread. It converts the holder's
 * bookItem to a ShelfBook, shows a toast and reports failure if the book is already on the shelf,
 * and otherwise calls addBook and reports the outcome through the holder's callback.
 * RecommendClickListener sets that callback before submitting this task.
 */
package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

final class AddToShelfRunnable implements Runnable {
	
	final RecommendHolder holder;
	
	AddToShelfRunnable(RecommendHolder holder) {
		this.holder = holder;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void run() {

		ShelfBook item = holder.bookItem.toBookShelfItem();

		// A null conversion ends the task with no toast and no callback, so the button keeps its
		// current state.
		if (item != null) {

			QDLog.e("加入书架bookItem.QDBookId", String.valueOf(item.qdBookId));
			QDLog.e("加入书架bookItem.BookName", String.valueOf(item.bookName));

			if (!ShelfBookManager.getInstance().isOnShelf(item.qdBookId)) {

				if (item != null) {
					// Success needs addBook to return true and a callback to be set; flagged is
					// set on the RecommendBook only in that case.
					if (ShelfBookManager.getInstance().addBook(item, false) && holder.callback != null) {
						holder.bookItem.flagged = true;
						holder.callback.onAddSuccess(holder.bookItem);
					} else {
						// Reached when addBook returns false or when callback is null; in both
						// cases the shelf_full2 message is shown.
						QDToast.Show(holder.contentView.getContext(),
								holder.contentView.getResources().getString(R.string.shelf_full2), 0);
						if (holder.callback != null) {
							holder.callback.onAddFailed(holder.bookItem);
						}
					}
				}else{
					if (holder.callback != null) {
						holder.callback.onAddFailed(holder.bookItem);
					}
				}

			} else {
				// A book already on the shelf is reported through onAddFailed, which re-enables
				// the button if this item is still bound.
				QDToast.Show(holder.contentView.getContext(), holder.contentView.getResources().getString(R.string.shelf_contain),
						0);
				if (holder.callback != null) {
					holder.callback.onAddFailed(holder.bookItem);
				}
			}
		}
	}
}

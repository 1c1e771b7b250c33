/*
 * Loads the saved mark lines for a MarkLineManager's book and the current user, then swaps them
 * into the manager and asks its refresh listener, if one is set, to redraw.
 * MarkLineManager.loadMarkLines submits it to a thread pool.
 */
package com.jaltelio.QDReader.readerengine.page;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class  MarkLineLoadTask implements Runnable
{
	final MarkLineManager markLineManager;

	MarkLineLoadTask(MarkLineManager markLineManager) {
	          this.markLineManager = markLineManager;
	          if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
	              System.out.print(AntiLazyLoad.class);
	          }
	}

	@Override
	public void run() {
		// The book id is narrowed from long to int for the lookup, and the manager's list
		// reference is replaced as a whole, not merged.
		markLineManager.markLines = BookDataManager.getInstance((int) markLineManager.bookId, QDUserManager.getInstance().getUserId()).getBooks();
		QDLog.e("loadMarkLine = " + markLineManager.markLines.size());
		if (markLineManager.refreshListener != null) {
			markLineManager.refreshListener.refreshEngine();
		}
	}
}

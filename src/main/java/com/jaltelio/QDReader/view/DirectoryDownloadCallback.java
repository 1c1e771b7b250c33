/*
 * Forwards the result of a chapter-list update to a DirectoryView's handler. Success posts message
 * 620, and any failure other than -20020 posts 619 with a readable error text. Updates for other
 * books are dropped, and the progress, start, finish and error hooks do nothing.
 */
package com.jaltelio.QDReader.view;

import android.os.Message;
import android.text.TextUtils;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.core.constant.ErrorCode;

class DirectoryDownloadCallback extends QDBookDownloadCallback {

	final DirectoryView owner;

	DirectoryDownloadCallback(DirectoryView owner) {
		this.owner = owner;
	}

	@Override
	protected void onChapterUpdateReturn(int bookId, int result) {
		// Only the book this view shows is handled; DirectoryView keeps that book's id in
		// viewType.
		if (bookId != owner.viewType) {
			return;
		}
		if (result == 0) {
			owner.handler
					.sendEmptyMessage(620);
		} else if (result != -20020) {
			String msg = ErrorCode.getResultMessage(result);
			if (TextUtils.isEmpty(msg)) {
				// Fallback text: result -7 with no known message gives the unknown-error string
				// followed by "(-7)".
				msg = owner.getString3(R.string.Directory_ErrorUnknown) + "("
						+ result + ")";
			}
			Message m = new Message();
			m.what = 619;
			m.obj = msg;
			owner.handler.sendMessage(m);
		}
	}

	@Override
	protected void onProgress(int bookId, int chapterIndex) {
	}

	@Override
	protected void onFinish(int bookId) {
	}

	@Override
	protected void onStart(int bookId) {
	}

	@Override
	protected void onError(int bookId, int error, String message) {
	}
}

/*
 * Forwards download events to the owning BookShelfFragment. Start, progress, chapter-update and
 * finish events each refresh that book's row through notifyItemUpdated. The fragment receives
 * these events only while this callback is registered, between its onResume and onPause. Finishing
 * the last queued task, or an error with result -10004, reports progress (0, 1) to the shelf's
 * ProgressListener when one is set.
 */
package com.jaltelio.QDReader.fragment;

import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class BookShelfDownloadCallback extends QDBookDownloadCallback {
    final BookShelfFragment shelf;

    BookShelfDownloadCallback(BookShelfFragment fragment) {
        this.shelf = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onChapterUpdateReturn(int id, int chapterCount) {
        this.shelf.notifyItemUpdated(id);
    }

    @Override
    protected void onProgress(int id, int totalCount) {
        this.shelf.notifyItemUpdated(id);
    }

    @Override
    protected void onFinish(int bookId) {
        this.shelf.notifyItemUpdated(bookId);
        // Reports (0, 1) only once the download manager has no tasks left, so finishing one of
        // several downloads does not end the progress.
        if (!QDBookDownloadManager.getInstance().hasTasks() && this.shelf.shelfCallback != null) {
            this.shelf.shelfCallback.onProgress(0, 1);
        }
    }

    @Override
    protected void onStart(int id) {
        this.shelf.notifyItemUpdated(id);
    }

    @Override
    protected void onError(int actionType, int result, String message) {
        // Any other result code is ignored: no toast and no progress report.
        if (result == -10004) {
            QDToast.Show(this.shelf.activity, message, false, DensityUtil.getBottomOffset(this.shelf.activity));
            if (this.shelf.shelfCallback != null) {
                this.shelf.shelfCallback.onProgress(0, 1);
            }
        }
    }
}

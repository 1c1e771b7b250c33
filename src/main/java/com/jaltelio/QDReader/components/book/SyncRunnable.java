/*
 * Runs performSync on the thread that syncBookShelf starts and, when a listener was given, posts
 * the result to the main looper through SyncResultPoster.
 */
package com.jaltelio.QDReader.components.book;

import android.os.Handler;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SyncRunnable implements Runnable {
    final BookShelfSyncManager owner;
    final OnSyncResultListener listener;
    final Handler handler;

    SyncRunnable(BookShelfSyncManager owner, OnSyncResultListener listener, Handler handler) {
        this.owner = owner;
        this.listener = listener;
        this.handler = handler;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        int[] any = owner.performSync();
        // The sync runs even without a listener; only the delivery of its result is skipped.
        if (listener != null) {
            handler.post(new SyncResultPoster(this, any));
        }
    }
}

/*
 * Base receiver that subclasses extend to hear the download events QDBookDownloadManager
 * broadcasts. register listens for ACTION_DOWNLOAD, and onReceive reads the book id and state
 * extras and dispatches to one of the five abstract hooks. Events arrive only between register and
 * unregister. Exceptions from either call are logged rather than thrown.
 */
package com.jaltelio.QDReader.components.book;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * @see 仅用于扩展，不可直接使用此类
 *
 */
public abstract class QDBookDownloadCallback extends BroadcastReceiver {

    public QDBookDownloadCallback() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    protected abstract void onStart (int qdbookid);

    protected abstract void onProgress (int qdbookid, int cur);

    protected abstract void onFinish (int qdbookid);

    protected abstract void onChapterUpdateReturn (int qdbookid, int updateChapterReturn);

    protected abstract void onError (int qdbookid, int code, String msg);


    /**
     * Registers dynamically on the given context; pass the same context to unregister.
     */
    public void register(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(QDBookDownloadManager.ACTION_DOWNLOAD);
            context.registerReceiver(this, filter);
        } catch (Exception e) {
            QDLog.exception(e);
        }

    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered; it is caught
     * and logged here, so a second unregister is harmless.
     */
    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (QDBookDownloadManager.ACTION_DOWNLOAD.equals(action)) {
            // A missing book id becomes -1, and a missing state becomes 0, which matches no case,
            // so the intent is ignored.
            int qdbookid = intent.getIntExtra(QDBookDownloadManager.PARAM_QDBOOKID, -1);
            int state = intent.getIntExtra(QDBookDownloadManager.PARAM_STATE, 0);
            switch (state) {
                case QDBookDownloadManager.STATE_START:
                    onStart(qdbookid);
                    break;
                case QDBookDownloadManager.STATE_PROGRESS:
                    onProgress(qdbookid, intent.getIntExtra(QDBookDownloadManager.PARAM_PROGRESS, 0));
                    break;
                case QDBookDownloadManager.STATE_FINISH:
                    onFinish(qdbookid);
                    break;
                case QDBookDownloadManager.STATE_CHAPTER_UPDATE_RETURN:
                    onChapterUpdateReturn(qdbookid, intent.getIntExtra(QDBookDownloadManager.PARAM_UPDATE_CHAPTER_RETURN, 0));
                    break;
                case QDBookDownloadManager.STATE_ERROR:
                    // With no extras beyond the state, this calls onError(id, 0, null), because
                    // getStringExtra returns null for an absent key.
                    int code = intent.getIntExtra(QDBookDownloadManager.PARAM_CODE, 0);
                    onError(qdbookid, code, intent.getStringExtra(QDBookDownloadManager.PARAM_MESSAGE));
                    break;
            }
        }
    }

}

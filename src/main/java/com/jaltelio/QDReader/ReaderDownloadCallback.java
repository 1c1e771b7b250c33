/*
 * Receives chapter-list update and download events for the book open in QDReaderActivity, and
 * turns them into reader refreshes or handler messages. Results reach the UI either directly
 * through readerView or as numbered messages to activity.handler, with error text in obj. The
 * start and finish hooks only log, and progress does nothing.
 */
package com.jaltelio.QDReader;

import android.os.Message;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class ReaderDownloadCallback extends QDBookDownloadCallback
{
    final QDReaderActivity activity;

    ReaderDownloadCallback(QDReaderActivity paramQDReaderActivity)
    {
        activity = paramQDReaderActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    protected void onChapterUpdateReturn(int qdBookId, int resultCode)
    {
        QDLog.e("updateListFinish");
        // A chapter update for any book other than the one open is dropped here.
        if (qdBookId != activity.qdBookId)
            return;
        // Without a readerView, only a message is sent and the rest of the handling is skipped.
        if (activity.readerView == null)
        {
            activity.handler.sendEmptyMessage(621);
            return;
        }
        activity.readerView.setIsUpdateChapters(false);
        if (resultCode == 0)
        {
            // The first successful update with no local chapters sends one message and sets
            // hasLocalChapters. Later successes then take the refresh path, which runs only when
            // new chapters exist.
            if (!activity.hasLocalChapters)
            {
                activity.handler.sendEmptyMessage(620);
                activity.hasLocalChapters = true;
            }
            else if (BookChapterManager.getInstance(activity.qdBookId).hasNewChapters())
            {
                activity.readerView.refreshChapters();
            }
        }
        else if (resultCode != -20020)
        {
            // Any nonzero code except -20020 is reported. When ErrorCode has no text for it, a
            // generic string plus the code is used, so code -5 becomes that string followed by
            // "(-5)".
            Message localMessage = new Message();
            localMessage.what = 619;
            String message = ErrorCode.getResultMessage(resultCode);
            if (TextUtils.isEmpty(message))
                message = activity.getString(2131165505) + "(" + resultCode + ")";
            localMessage.obj = message;
            activity.handler.sendMessage(localMessage);
        }
    }

    @Override
    protected void onError(int qdBookId, int errorCode, String errorMessage)
    {
        QDLog.e("downloadError");
        // Unlike onChapterUpdateReturn, this does not compare qdBookId with the open book.
        if (errorCode == -10016)
        {
            QDLog.e("ERROR_ISOFFLINE");
            activity.openLostBook();
            return;
        }
        Message localMessage = new Message();
        localMessage.what = 619;
        localMessage.obj = errorMessage;
        localMessage.arg1 = errorCode;
        activity.handler.sendMessage(localMessage);
    }

    @Override
    protected void onFinish(int qdBookId)
    {
        QDLog.e("downLoadFinish");
    }

    @Override
    protected void onProgress(int qdBookId, int progress)
    {
    }

    @Override
    protected void onStart(int qdBookId)
    {
        QDLog.e("beginDownLoad");
    }
}

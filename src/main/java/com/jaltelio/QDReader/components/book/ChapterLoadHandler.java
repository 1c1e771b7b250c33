/*
 * Turns the loader's messages into listener callbacks on the main thread. CHAPTER_LOADED becomes
 * onFinish(false), BUYINFO_LOADED becomes onProgress with the buy-info JSON text and chapter id,
 * and the three error codes become onError. Missing chapter info maps to the fixed code -10015 and
 * a locked book to -10016.
 */
package com.jaltelio.QDReader.components.book;

import android.os.Message;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChapterLoadHandler extends ChapterHandler {
    final ChapterLoader chapterLoader2;

    ChapterLoadHandler(ChapterLoader loader) {
        super(loader);
        chapterLoader2 = loader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CHAPTER_LOADED) {
            if (chapterLoader2.listener != null) {
                chapterLoader2.listener.onFinish(false);
            }
        } else if (msg.what == BUYINFO_LOADED) {
            if (chapterLoader2.listener != null) {
                chapterLoader2.listener.onProgress((String) msg.obj, msg.arg2);
            }
        } else if (msg.what == ERROR) {
            if (chapterLoader2.listener != null) {
                chapterLoader2.listener.onError(msg.obj.toString(), msg.arg1);
            }
        } else if (msg.what == ERROR_NULL) {
            if (chapterLoader2.listener != null) {
                chapterLoader2.listener.onError(ErrorCode.getResultMessage(-10015), -10015);
            }
        } else if (msg.what == ERROR_NOT_AVAILABLE) {
            if (chapterLoader2.listener != null) {
                chapterLoader2.listener.onError(ErrorCode.getResultMessage(-10016), -10016);
            }
        }
        // Every message, unknown codes included, ends the load by clearing loading, so a later
        // CacheCheckTask no longer short-circuits to CHAPTER_LOADED.
        chapterLoader2.loading = false;
    }
}

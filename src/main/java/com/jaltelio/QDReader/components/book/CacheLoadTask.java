/*
 * Reads a chapter's stored text on a worker thread and hands it to the listener, falling back to
 * the network when the local copy is missing or unreadable. It applies the same user, lock and
 * null-info guards as the check task. It then picks the encrypted reader for VIP chapters and the
 * plain reader otherwise. A usable result goes to onDataLoaded and then to a CHAPTER_LOADED
 * message, which the handler turns into onFinish on the main thread.
 */
package com.jaltelio.QDReader.components.book;

import android.os.Message;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;

class CacheLoadTask implements Runnable {
    final ChapterLoader chapterLoader;

    CacheLoadTask(ChapterLoader loader) {
        this.chapterLoader = loader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        if (chapterLoader.loadedUserId != QDUserManager.getInstance().getUserId()) {
            return;
        }
        if (chapterLoader.locked) {
            chapterLoader.handler.sendEmptyMessage(ChapterHandler.ERROR_NOT_AVAILABLE);
            return;
        }
        if (chapterLoader.chapterInfo == null) {
            chapterLoader.handler.sendEmptyMessage(ChapterHandler.ERROR_NULL);
            return;
        }
        // Only isVip == 1 selects the encrypted .qd format; any other value reads the plain .cc
        // file or its .cpt fallback.
        JsonDataHolder holder = chapterLoader.chapterInfo.isVip == 1 ? chapterLoader.readEncryptedChapter() : chapterLoader.readLocalChapter();
        // An empty tag counts as no data. The cache files are deleted first so a later read cannot
        // hit the same bad copy, and the refetch passes notify true so the fetched text still
        // reaches the listener.
        if (holder == null || TextUtils.isEmpty(holder.getTag())) {
            ChapterLoader.deleteCache(chapterLoader.bookId, chapterLoader.chapterInfo);
            boolean netAvailable = NetworkUtil.isNetworkAvailable(ApplicationContext.getInstance());
            // When offline the bad copy is already gone, and the listener gets onError with code
            // -10004 through the ERROR message.
            if (!netAvailable) {
                chapterLoader.handler.sendEmptyMessage(-10004);
                Message msg = new Message();
                msg.what = ChapterHandler.ERROR;
                msg.obj = ErrorCode.getResultMessage(-10004);
                msg.arg1 = -10004;
                chapterLoader.handler.sendMessage(msg);
                return;
            }
            if (chapterLoader.chapterInfo.isVip == 1) {
                chapterLoader.downloadChapter(true);
                return;
            } else {
                chapterLoader.fetchFromNetwork(true);
                return;
            }
        }
        // onDataLoaded runs here on the pool thread, before the CHAPTER_LOADED message reaches the
        // main thread.
        if (chapterLoader.listener != null) {
            chapterLoader.listener.onDataLoaded(holder, chapterLoader.chapterInfo.chapterId);
        }
        chapterLoader.handler.sendEmptyMessage(ChapterHandler.CHAPTER_LOADED);
    }
}

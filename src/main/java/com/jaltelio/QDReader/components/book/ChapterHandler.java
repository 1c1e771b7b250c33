/*
 * Handler bound to the main looper that carries chapter-load results back to the UI thread; the
 * constants are the message codes the tasks and ChapterLoader post.
 */
package com.jaltelio.QDReader.components.book;

import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChapterHandler extends Handler {
    final static int ERROR_NULL = 0x268;
    final static int ERROR_NOT_AVAILABLE = 0x26c;
    final static int ERROR = 0x26a;
    final static int CHAPTER_LOADED = 0x269;
    final static int BUYINFO_LOADED = 0x26b;
    final ChapterLoader chapterLoader;

    public ChapterHandler(ChapterLoader loader) {
        // Using the main looper makes handleMessage run on the UI thread whichever pool thread
        // posts.
        super(Looper.getMainLooper());
        chapterLoader = loader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

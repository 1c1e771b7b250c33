/*
 * Loads one chapter's text on a pool thread and reports back through a callback and a UI handler.
 * The index is checked against the manager's chapter list, and the chapter title must be
 * non-empty. The content is then read from the manager's book, handed to onDataLoaded on the pool
 * thread, and a CompleteCallbackTask is posted; every other case posts an ErrorCallbackTask. Both
 * posted tasks read the callback from this object.
 */
package com.jaltelio.QDReader.readerengine.manager;

import android.text.TextUtils;

import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * Submitted by {@link ChapterManager} to load chapter contents;
 * some callbacks may not run on the main thread
 */
class ChapterLoadTask implements Runnable
{
    final ChapterManager manager;
    final int index;
    final com.jaltelio.QDReader.core.UiHandler handler;
    final com.jaltelio.QDReader.components.book.ChapterListCallback callback;

    ChapterLoadTask(ChapterManager pmanager, int pindex, com.jaltelio.QDReader.core.UiHandler phandler,
            com.jaltelio.QDReader.components.book.ChapterListCallback pcallback)
    {
        manager = pmanager;
        this.index = pindex;
        this.handler = phandler;
        this.callback = pcallback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run()
    {
        // A null or empty list, or an index past the last chapter, goes to the error path.
        if ((manager.chapters != null) && (manager.chapters.size() != 0) && (index <= manager.chapters
                .size() - 1))
        {
            com.jaltelio.QDReader.readerengine.entity.epub.ChapterName activeChapter = manager.chapters.get(index);

            // A chapter with an empty name ends in onError through the handler.
            if (!TextUtils.isEmpty(activeChapter.title))
            {

                String content = manager.book.getChapterContent(activeChapter.id);

                try
                {
                    // The content is already read before this pause; an interrupt is only logged
                    // and delivery goes on.
                    Thread.sleep(100L);
                }
                catch (InterruptedException e)
                {
                    QDLog.exception(e);
                }

                JsonDataHolder data = new JsonDataHolder();
                data.setTag(content);
                // Runs on the pool thread, not through the handler, and before the finish task is
                // posted.
                callback.onDataLoaded(data, index);
                handler.post(new CompleteCallbackTask(this));
            }
            else
            {
                handler.post(new ErrorCallbackTask(this));
            }
        }
        else
        {
            handler.post(new ErrorCallbackTask(this));
        }
    }

}

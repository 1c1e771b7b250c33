/*
 * Posted by ChapterLoadTask after the chapter text was handed to onDataLoaded; when run, it calls
 * the same callback's onFinish with false.
 */
package com.jaltelio.QDReader.readerengine.manager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CompleteCallbackTask implements Runnable
{
    final ChapterLoadTask task;

    CompleteCallbackTask(ChapterLoadTask loadTask)
    {
        this.task = loadTask;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void run()
    {
        task.callback.onFinish(false);
    }
}

/*
 * Posted by ChapterLoadTask when the index is out of range or the chapter has an empty title; when
 * run, it calls onError with code -10015 and the message ErrorCode gives for it.
 */
package com.jaltelio.QDReader.readerengine.manager;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ErrorCallbackTask implements Runnable
{
    final ChapterLoadTask task;

    ErrorCallbackTask(ChapterLoadTask loadTask)
    {
        this.task = loadTask;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void run()
    {
        task.callback.onError(ErrorCode.getResultMessage(-10015), -10015);
    }
}

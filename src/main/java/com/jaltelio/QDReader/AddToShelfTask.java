/*
 * Adds the reader activity's current bookItem to the shelf through ShelfBookManager when run,
 * reaching the activity through the owning StartReadDialogListener. That listener submits it to
 * QDThreadPool, so the shelf write runs off the click handler.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AddToShelfTask
    implements Runnable
{
    final StartReadDialogListener owner;

    AddToShelfTask(StartReadDialogListener paramStartReadDialogListener)
    {
        owner = paramStartReadDialogListener;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        ShelfBookManager.getInstance().addBook(owner.activity.bookItem, false);
    }
}

package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Background job that reads getBooks for the owner's viewType and user and sends the list in
 * message 1, so the handler puts it in owner.items and installs or notifies the adapter.
 */
class DirectoryLoader
    implements Runnable
{
    final DirectoryBookmarkView owner;
    
    DirectoryLoader(DirectoryBookmarkView directorybookmarkview)
    {
        super();
        owner = directorybookmarkview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        owner.handler.obtainMessage(1, BookDataManager.getInstance(owner.viewType, QDUserManager.getInstance().getUserId()).getBooks()).sendToTarget();
    }
}

package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Background job that replaces owner.items with getBooks for the owner's viewType and user, then
 * sends message 1 so the handler installs or notifies the adapter.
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
        owner.items = BookDataManager.getInstance(owner.viewType, QDUserManager.getInstance().getUserId()).getBooks();
        owner.handler.sendEmptyMessage(1);
    }
}

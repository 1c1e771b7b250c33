package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Runs after a refresh error. It starts an asynchronous reload, then calls loadButton.stopLoading() without
 * waiting for it.
 */
class DirectoryRefreshRunnable
    implements Runnable
{
    final DirectoryRefreshCallback owner;
    
    DirectoryRefreshRunnable(DirectoryRefreshCallback directoryrefreshcallback)
    {
        super();
        owner = directoryrefreshcallback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        owner.owner.loadItems();
        owner.owner.loadButton.stopLoading();
    }
}

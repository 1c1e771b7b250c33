/*
 * Reports a failed book-info update for DirectoryBookmarkView by logging the code, showing a toast
 * and posting DirectoryRefreshRunnable to the owner's handler. That runnable reloads the list and
 * stops the load button's progress; onLoaded and onStart do nothing.
 */
package com.jaltelio.QDReader.view;

import android.widget.Toast;
import com.jaltelio.QDReader.components.api.BookmarkCallback;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

class DirectoryRefreshCallback
    implements BookmarkCallback
{
    final DirectoryBookmarkView owner;
    
    DirectoryRefreshCallback(DirectoryBookmarkView directorybookmarkview)
    {
        super();
        owner = directorybookmarkview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onError(int code, String message)
    {
        // Only the code is logged, not the message.
        QDLog.e((new StringBuilder()).append("refreshEnd = ").append(code).toString());
        // Code 0 shows a fixed resource text; any other code shows the message.
        if (code == 0)
            QDToast.Show(owner.context, owner.getString3(2131166386), true);
        else
            QDToast.Show(owner.context, message, Toast.LENGTH_SHORT);
        // Posting puts the button and list updates on the handler's thread, whatever thread
        // delivered onError.
        owner.handler.post(new DirectoryRefreshRunnable(this));
    }

    @Override
    public void onLoaded(ArrayList<BookMark> arraylist)
    {
    }

    @Override
    public void onStart()
    {
    }
}

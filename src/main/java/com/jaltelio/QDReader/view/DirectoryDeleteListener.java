/*
 * Works as the click listener of the action dialog that DirectoryLongClickListener opens. It reads
 * the BookMark from the clicked view's tag and updates the owning DirectoryBookmarkView's items
 * and adapter before the storage work is submitted.
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.QDDirectoryActivity;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDThreadPool;

import java.util.ArrayList;

/**
 * Drops the tagged bookmark from the list, marks it deleted off the UI thread and reports it to
 * QDDirectoryActivity.
 */
class DirectoryDeleteListener
    implements android.view.View.OnClickListener
{
    final DirectoryBookmarkView owner;
    
    DirectoryDeleteListener(DirectoryBookmarkView directorybookmarkview)
    {
        super();
        owner = directorybookmarkview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(View view)
    {
        BookMark bookmark = (BookMark)view.getTag();
        ArrayList<BookMark> arraylist = new ArrayList<>();
        arraylist.add(bookmark);
        owner.items.remove(bookmark);
        owner.adapter.notifyDataSetChanged();
        // submit returns at once, so the dialog closes without waiting for BookSaveTask.
        QDThreadPool.getInstance(0).submit(new BookSaveTask(this, bookmark));
        // Result code 1007, with the bookmark under the Item extra, is set only when the host is a
        // QDDirectoryActivity; any other context gets no result.
        if (owner.context instanceof QDDirectoryActivity)
        {
            Intent intent = new Intent();
            intent.putExtra("Item", bookmark);
            ((QDDirectoryActivity)owner.context).setResult(1007, intent);
        }
        owner.actionDialog.dismiss();
    }
}

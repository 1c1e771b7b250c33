/*
 * Removes the bookmark held in the clicked view's tag from the owning list and refreshes the
 * adapter. It then hands a one-item list holding that bookmark to the data manager's insertBooks,
 * for the owner's viewType and current user, and closes the action dialog.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class BookmarkDeleteListener
    implements android.view.View.OnClickListener
{
    final BookmarkListView owner;
    
    BookmarkDeleteListener(BookmarkListView bookmarklistview)
    {
        super();
        owner = bookmarklistview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(View view)
    {
        BookMark bookmark = (BookMark)view.getTag();
        ArrayList<BookMark> arraylist = new ArrayList<>();
        arraylist.add(bookmark);
        // The in-memory list and adapter are updated before the data manager call, which runs
        // synchronously on the click thread.
        owner.items.remove(bookmark);
        owner.adapter.notifyDataSetChanged();
        BookDataManager.getInstance(owner.viewType, QDUserManager.getInstance().getUserId()).insertBooks(arraylist);
        owner.actionDialog.dismiss();
    }
}

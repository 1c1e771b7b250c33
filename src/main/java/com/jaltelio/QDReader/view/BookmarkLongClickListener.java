/*
 * Opens a fresh IconTextContent dialog for the long-clicked bookmark and stores it in
 * owner.actionDialog so BookmarkDeleteListener can dismiss it. It also wires the owner's
 * clickListener into the dialog.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.IconTextContent;

class BookmarkLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{
    final BookmarkListView owner;
    
    BookmarkLongClickListener(BookmarkListView bookmarklistview)
    {
        super();
        owner = bookmarklistview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        BookMark bookmark = owner.items.get(i);
        // Each long click replaces the previous dialog reference.
        owner.actionDialog = new IconTextContent(owner.hostContext, bookmark);
        owner.actionDialog.setClickListener(owner.clickListener);
        owner.actionDialog.show();
        // Returning true consumes the long click, so no ordinary item click follows it.
        return true;
    }
}

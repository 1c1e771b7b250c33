/*
 * Opens a fresh IconTextContent dialog for the long-clicked row of DirectoryBookmarkView and keeps
 * it in owner.actionDialog so DirectoryDeleteListener can dismiss it. The owner's clickListener is
 * attached to the dialog.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.IconTextContent;

class DirectoryLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{
    final DirectoryBookmarkView owner;
    
    DirectoryLongClickListener(DirectoryBookmarkView directorybookmarkview)
    {
        super();
        owner = directorybookmarkview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        BookMark bookmark = owner.items.get(i);
        // Each long click replaces the previous dialog reference.
        owner.actionDialog = new IconTextContent(owner.context, bookmark);
        owner.actionDialog.setClickListener(owner.clickListener);
        owner.actionDialog.show();
        // Returning true consumes the long click, so onItemClick does not also fire for it.
        return true;
    }
}

/*
 * Dialog click handler for DirectoryView: whichever button index i arrives, it calls
 * owner.buyChapter with the chapter captured at construction.
 */
package com.jaltelio.QDReader.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.entity.ChapterInfo;

class ItemDeleteListener implements DialogInterface.OnClickListener
{
    final DirectoryView owner;
    final ChapterInfo item;
    
    ItemDeleteListener(DirectoryView directoryview, ChapterInfo chapterinfo)
    {
        owner = directoryview;
        item = chapterinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.buyChapter(item);
    }
}

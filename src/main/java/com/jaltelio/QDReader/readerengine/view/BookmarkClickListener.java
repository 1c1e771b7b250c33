/*
 * Handles a click in the bookmark dialog by jumping the reader to the bookmark the popup currently
 * shows. The position comes from BookmarkPopupView and the entry comes from the shared list. The
 * dialog is closed only after a jump has been made.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import java.util.ArrayList;

class BookmarkClickListener implements DialogInterface.OnClickListener {

    final ReaderPageView readerView;
    final BookmarkPopupView bookmarkAdapter;
    final ArrayList bookmarkList;
    final DialogBuilder bookmarkDialog;

    BookmarkClickListener(ReaderPageView view, BookmarkPopupView adapter, ArrayList list, DialogBuilder dialog){
        readerView = view;
        bookmarkAdapter = adapter;
        bookmarkList = list;
        bookmarkDialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is read at click time, so it matches whichever bookmark the popup is showing
        // when the button is pressed.
        int pos = bookmarkAdapter.getShowPosition();
        if (bookmarkList.size() > 0) {
            BookMark bookMark = (BookMark) bookmarkList.get(pos);
            // A null entry skips the jump, the toast and the dismiss, so the dialog stays open.
            if (bookMark != null) {
                readerView.goToPosition((int) bookMark.position, (int) bookMark.position2, 0);
                readerView.showToastResource(ReaderStringResources.yitiaozhuan_yunduanjindu);
                bookmarkDialog.dismiss();
            }
        }
    }

}

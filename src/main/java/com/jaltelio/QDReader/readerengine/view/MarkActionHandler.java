/*
 * Routes note-popup actions on a bookmark back into ReaderPageView. Delete removes the mark and
 * closes the note popup and the mark pop, edit forwards the mark as a bookmark event, and share
 * posts event 106 with the mark converted to a note item.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MarkActionHandler implements OnNoteClickListener {

    final ReaderPageView reader;

    MarkActionHandler(ReaderPageView reader) {
        this.reader = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onNoteDelete(BookMark bookMark) {
        reader.deleteBookmark(bookMark);
        // The note popup is closed only when it exists and is showing, so a delete with no popup
        // open still removes the mark and closes the mark pop.
        if (reader.notePopup != null && reader.notePopup.isShowing()) {
            reader.notePopup.dismiss();
        }
        reader.dismissMarkPop();
    }

    @Override
    public void onNoteEdit(BookMark bookMark) {
        reader.sendBookmarkEvent(bookMark);
    }

    @Override
    public void onNoteShare(BookMark bookMark) {
        reader.postEventWithArgs(106, new Object[]{reader.toNoteItem(bookMark)});
    }
}

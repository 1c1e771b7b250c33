/*
 * Closes the note screen when the scrolled-to-bottom callback fires, by finishing
 * QDReaderNoteActivity. Like the close button, it sets no result of its own before finishing.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.OnScrolledToBottomListener;

class NoteCloseListener implements OnScrolledToBottomListener {
    final QDReaderNoteActivity activity;

    NoteCloseListener(QDReaderNoteActivity paramQDReaderNoteActivity) {
        this.activity = paramQDReaderNoteActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onScrolledToBottom() {
        this.activity.finish();
    }
}

/*
 * Click listener that closes the note screen by finishing QDReaderNoteActivity. It sets no result
 * itself, so nothing about the note is returned from this path.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class NoteCloseClickListener implements View.OnClickListener {
    final QDReaderNoteActivity activity;

    NoteCloseClickListener(QDReaderNoteActivity paramQDReaderNoteActivity) {
        this.activity = paramQDReaderNoteActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}

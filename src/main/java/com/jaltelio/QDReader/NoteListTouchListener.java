/*
 * Feeds note-list touch events into the font slider's gesture handling, but only while the list's
 * first row is the first visible one, meaning the list is scrolled to its top.
 */
package com.jaltelio.QDReader;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class NoteListTouchListener implements View.OnTouchListener {
    final QDReaderNoteActivity activity;

    NoteListTouchListener(QDReaderNoteActivity paramQDReaderNoteActivity) {
        this.activity = paramQDReaderNoteActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (this.activity.noteListView.getFirstVisiblePosition() == 0) {
            this.activity.fontSlider.onGestureTouch(paramMotionEvent);
        }
        // Returning false lets the list still scroll with the same event.
        return false;
    }
}

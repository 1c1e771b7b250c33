/*
 * Collapses the note screen's font slider whenever the note list's scroll state changes, unless
 * the slider's bottom view is already at the top. Per-frame scroll positions are ignored.
 */
package com.jaltelio.QDReader;

import android.widget.AbsListView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class NoteListScrollListener implements AbsListView.OnScrollListener {
    final QDReaderNoteActivity activity;

    NoteListScrollListener(QDReaderNoteActivity paramQDReaderNoteActivity) {
        this.activity = paramQDReaderNoteActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // Any state change, including returning to idle, runs this check. performAction(1) is the
        // same collapse call the editor listeners use.
        if (!this.activity.fontSlider.isBottomViewAtTop()) {
            this.activity.fontSlider.performAction(1);
        }
    }
}

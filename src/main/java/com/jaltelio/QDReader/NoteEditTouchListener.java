/*
 * On each touch of the note editor, switches the note screen back from emoji input to keyboard
 * input. It collapses the font slider if needed, shows the soft keyboard, hides the emoji panel
 * and resets the toggle button's image and tag. NoteEmojiToggleClickListener reads that same tag
 * to decide which mode to switch to next.
 */
package com.jaltelio.QDReader;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class NoteEditTouchListener implements View.OnTouchListener {
    final QDReaderNoteActivity activity;

    NoteEditTouchListener(QDReaderNoteActivity paramQDReaderNoteActivity) {
        this.activity = paramQDReaderNoteActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Stops parent views from intercepting the rest of this gesture, so an enclosing scroller
        // does not take over touches meant for the editor.
        paramView.getParent().requestDisallowInterceptTouchEvent(true);
        if (!this.activity.fontSlider.isBottomViewAtTop()) {
            this.activity.fontSlider.performAction(1);
        }
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.noteEditText, 0);
        // Records that the editor has been touched. After this, the emoji toggle no longer moves
        // the cursor to the end of the text.
        this.activity.emojiView.setEditTouched(true);
        this.activity.emojiView.setVisibility(View.GONE);
        this.activity.noteImageButton.setImageResource(2130838105);
        // The tag mirrors the image id because the emoji toggle compares the tag, not the
        // drawable, to tell which mode is active.
        this.activity.noteImageButton.setTag(Integer.valueOf(2130838105));
        // Returning false leaves the event unconsumed, so the EditText still handles it for focus
        // and cursor placement.
        return false;
    }
}

/*
 * Toggles the note editor between the soft keyboard and the emoji panel, using the Integer tag on
 * noteImageButton as the mode flag. When the tag holds the first drawable id, a click hides the
 * keyboard, shows the emoji panel and switches the image and tag to the second id. When it holds
 * the second id, the click switches back and hides the panel. NoteEditTouchListener also writes
 * this tag, so the two listeners must agree on both ids.
 */
package com.jaltelio.QDReader;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class NoteEmojiToggleClickListener implements View.OnClickListener {
    final QDReaderNoteActivity activity;

    NoteEmojiToggleClickListener(QDReaderNoteActivity paramQDReaderNoteActivity) {
        this.activity = paramQDReaderNoteActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView) {
        if (!this.activity.fontSlider.isBottomViewAtTop()) {
            this.activity.fontSlider.performAction(1);
        }
        // Focus is requested first so that both emoji input and the keyboard target the note
        // editor.
        this.activity.noteEditText.requestFocus();
        // The tag must already hold an Integer; a null or non-Integer tag would throw here, so it
        // has to be set before the first click.
        if (((Integer) this.activity.noteImageButton.getTag()).intValue() == 2130838105) {
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.noteEditText.getWindowToken(), 0);
            this.activity.noteImageButton.setImageResource(2130838104);
            this.activity.noteImageButton.setTag(Integer.valueOf(2130838104));
            this.activity.emojiView.setVisibility(View.VISIBLE);
            // The cursor is moved to the end only while the editor has never been touched; for
            // example, with text "abc" the selection goes to 3.
            if (!this.activity.emojiView.getEditTouched()) {
                this.activity.noteEditText.setSelection(this.activity.noteEditText.getText().length());
            }
        } else if (((Integer) this.activity.noteImageButton.getTag()).intValue() == 2130838104) {
            this.activity.noteImageButton.setImageResource(2130838105);
            this.activity.noteImageButton.setTag(Integer.valueOf(2130838105));
            this.activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            this.activity.emojiView.setVisibility(View.GONE);
        }
    }
}

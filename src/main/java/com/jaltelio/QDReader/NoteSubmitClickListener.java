/*
 * Handles the note submit button. After a fast-click guard, it checks network and login only when
 * the note is public, then reads the note text. It either sends the note to the server through
 * sendNote or returns it to the caller locally. Empty text goes through uiHandler code 401, which
 * NoteSaveHandler finishes like a saved note. Text over 1000 characters only shows a toast and
 * keeps the screen open.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.text.ClickDebouncer;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.SessionChecker;
import com.jaltelio.QDReader.widget.QDToast;

class NoteSubmitClickListener implements View.OnClickListener {
    final QDReaderNoteActivity activity;

    NoteSubmitClickListener(QDReaderNoteActivity paramQDReaderNoteActivity) {
        this.activity = paramQDReaderNoteActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView) {
        // Taps that ClickDebouncer reports as too fast are dropped entirely.
        if (!ClickDebouncer.isFastClick()) {
            // Network and login checks apply only when noteCheckBox is checked. A private note
            // skips them and can be saved without a connection.
            if (this.activity.noteCheckBox.isChecked()) {
                if (!NetworkUtil.isAvailable(this.activity)) {
                    QDToast.Show(this.activity, ErrorCode.getResultMessage(-10004), false, DensityUtil.getToastOffset(this.activity));
                    return;
                }
                if (!this.activity.checkLoginState()) {
                    // Opens the login screen and stops here. The note is not read or saved, so the
                    // user has to tap again afterward.
                    this.activity.openLoginActivity();
                    return;
                }
            }
            this.activity.noteContent = this.activity.noteEditText.getText().toString();
            // An empty note is normalized to "" and still finishes through the handler, so
            // clearing the text returns an empty note to the caller.
            if (this.activity.noteContent.length() <= 0) {
                this.activity.noteContent = "";
                this.activity.uiHandler.sendEmptyMessage(401);
            } else if (this.activity.noteContent.length() > 1000) {
                QDToast.Show(this.activity, 2131165326, 0, DensityUtil.getToastOffset(this.activity));
            } else if (this.activity.noteCheckBox.isChecked() && SessionChecker.isValid(this.activity.bookId)) {
                this.activity.submitText.setText(this.activity.getResources().getString(2131166370));
                this.activity.sendNote();
            } else {
                this.activity.submitText.setText(this.activity.getString(2131165276));
                Intent localIntent = new Intent();
                localIntent.putExtra("noteContent", this.activity.noteContent);
                localIntent.putExtra("isUpdate", this.activity.hasInitialNote);
                this.activity.setResult(Activity.RESULT_OK, localIntent);
                this.activity.finish();
            }
        }
    }
}

/*
 * Handles UI-thread messages for the note screen, where result codes 401 and 720 end the same way.
 * An optional server message is toasted and the submit label is reset. The note text, plus whether
 * a note existed before, is then returned with RESULT_OK before the activity finishes.
 * NoteSubmitCallback and NoteSubmitClickListener send these codes.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class NoteSaveHandler implements Handler.Callback {
    final QDReaderNoteActivity activity;

    NoteSaveHandler(QDReaderNoteActivity paramQDReaderNoteActivity) {
        this.activity = paramQDReaderNoteActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 401:
            case 720:
                // obj is null on the empty-note path and when the response had no JSON, and in
                // those cases the toast is skipped.
                if (paramMessage.obj != null)
                    QDToast.Show(this.activity.getApplicationContext(), ((JSONObject) paramMessage.obj).optString("Message"), 1, DensityUtil.getToastOffset(this.activity));

                this.activity.submitText.setText(this.activity.getString(2131165276));
                Intent localIntent = new Intent();
                localIntent.putExtra("noteContent", this.activity.noteContent);
                localIntent.putExtra("isUpdate", this.activity.hasInitialNote);
                this.activity.setResult(Activity.RESULT_OK, localIntent);
                this.activity.finish();
                break;
            default:
                break;
        }
        // Returning false marks the message as not fully handled, so a Handler using this callback
        // still passes it on to its own handleMessage.
        return false;
    }
}

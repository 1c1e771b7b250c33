/*
 * Turns the network response of a note submission into a message for the note screen's uiHandler,
 * and toasts errors right here. onSuccess sends code 401 only when there is no JSON body and
 * SessionChecker reports the book's session invalid. Otherwise it sends 720, with the possibly
 * null JSON as obj.
 */
package com.jaltelio.QDReader;

import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.SessionChecker;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class NoteSubmitCallback extends QDHttpCallback {
    final QDReaderNoteActivity activity;

    NoteSubmitCallback(QDReaderNoteActivity paramQDReaderNoteActivity) {
        this.activity = paramQDReaderNoteActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp paramQDHttpResp) {
        // Base error handling runs first, and only then is the error text toasted.
        super.onError(paramQDHttpResp);
        QDToast.Show(this.activity, paramQDHttpResp.getErrorMessage(), 1, DensityUtil.getToastOffset(this.activity));
    }

    @Override
    public void onSuccess(QDHttpResp paramQDHttpResp) {
        JSONObject localJSONObject = paramQDHttpResp.getJSONObject();
        Message localMessage = new Message();
        // Both conditions are needed for 401; a null body with a valid session still produces 720.
        // Either code leads NoteSaveHandler to finish the activity.
        if ((localJSONObject == null) && (!SessionChecker.isValid(this.activity.bookId))) {
            localMessage.what = 401;
            localMessage.obj = localJSONObject;
        } else {
            localMessage.what = 720;
            localMessage.obj = localJSONObject;
        }
        // Handing off through uiHandler means the activity updates run on that handler's thread.
        this.activity.uiHandler.sendMessage(localMessage);
    }
}

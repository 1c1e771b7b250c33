package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.book.BookResultListener;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Answer to cancelling the selected update notices: Result 0 reloads the list from page 1 with
 * the selection cleared; any other answer shows the server's message.
 */
class UpDateViewCancelCallback implements BookResultListener {
    final UpDateView owner;

    UpDateViewCancelCallback(UpDateView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (data.optInt("Result", -1) == 0) {
            this.owner.chooseText = this.owner.getResources().getString(2131166112);
            this.owner.setChooseText(this.owner.chooseText);
            this.owner.resetAndLoad();
        } else {
            QDToast.Show(this.owner.activity, data.optString("Message"), false);
        }
    }

    @Override
    public void onError(String message, int code) {
        QDToast.Show(this.owner.activity, message, false);
    }
}

/*
 * Result listener whose outcome sets the update toggle on the last page: success shows
 * setupComplete and sets it on, failure sets it off.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookResultListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class SubscribeCallback implements BookResultListener {
    final BookLastPageView owner;
    SubscribeCallback(BookLastPageView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onSuccess(JSONObject json) {
        QDToast.Show(owner.hostActivity, R.string.setupComplete, true);

        owner.updateToggle.setToggleOn();
    }

    @Override
    public void onError(String msg, int accountCheck) {
        owner.updateToggle.setToggleOff();

        // A failure with accountCheck 401 only sets the toggle off silently; any other failure
        // also shows msg.
        if (accountCheck != 401) {
            QDToast.Show(owner.hostActivity, msg, false);
        }
    }
}

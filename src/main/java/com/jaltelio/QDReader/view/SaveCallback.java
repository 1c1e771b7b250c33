/*
 * Result listener for a book action started from the last page. Success shows the fixed
 * YiJingJiaRuShuJia text. Failure sets the update toggle on and shows msg.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookResultListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class SaveCallback implements BookResultListener {
    final BookLastPageView owner;
    SaveCallback(BookLastPageView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onSuccess(JSONObject json) {
        QDToast.Show(owner.hostActivity, R.string.YiJingJiaRuShuJia, true);

    }

    @Override
    public void onError(String msg, int accountCheck) {
        // The toggle is set on whatever it showed before, and accountCheck is not consulted here.
        owner.updateToggle.setToggleOn();

        QDToast.Show(owner.hostActivity, msg, false);
    }
}

/*
 * Sets the last page's update toggle from a request result. A Data value of 0, or a missing Data
 * field, switches the toggle off, and any other number switches it on. On error, the message is
 * shown as a toast unless the code is 401.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.book.BookResultListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class BookLastPageAutoBuyListener implements BookResultListener{
    final BookLastPageView pageView;

    BookLastPageAutoBuyListener(BookLastPageView pageView) {
        this.pageView = pageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A null result leaves the toggle unchanged.
        if (result != null) {
            if (result.optInt("Data") == 0) {
                pageView.updateToggle.setToggleOff();
            } else {
                pageView.updateToggle.setToggleOn();
            }
        }
    }

    @Override
    public void onError(String message, int code) {
        if (code != 401)
            QDToast.Show(pageView.hostActivity, message, false);
    }
}

package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookResultListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class SubscribeResultListener implements BookResultListener {
    final SubscribeDialog dialog;

    SubscribeResultListener(SubscribeDialog dialog) {
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        QDToast.Show(this.dialog.context, R.string.gengxintixing_success, true);
        if (this.dialog.refreshable != null) {
            this.dialog.refreshable.refresh();
        }
    }

    @Override
    public void onError(String message, int code) {
        QDToast.Show(this.dialog.context, message, false);
    }
}

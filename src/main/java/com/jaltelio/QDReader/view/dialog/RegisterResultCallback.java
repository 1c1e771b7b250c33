package com.jaltelio.QDReader.view.dialog;

import android.widget.Toast;
import com.jaltelio.QDReader.components.api.ActionCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Result of the e-mail registration sent from the captcha step, reported on its activity the way
 * the e-mail input step reports it. An address already registered offers to log in with it.
 */
class RegisterResultCallback implements ActionCallback {
    final RegisterEmailImageValidateDialog dialog;

    RegisterResultCallback(RegisterEmailImageValidateDialog dialog) {
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void add(String message) {
        QDToast.Show(this.dialog.activity, message, false);
    }

    @Override
    public void addWithCount(String message, int count) {
        this.dialog.showAlert(this.dialog.activity.getAccountInfo());
    }

    @Override
    public void clear() {
        this.dialog.activity.setLoadingState(1);
    }

    @Override
    public void remove(String message) {
        QDToast.Show(this.dialog.activity, message, Toast.LENGTH_SHORT);
        this.dialog.activity.setLoadingState(1);
    }

    @Override
    public void select(String phone) {
        this.dialog.activity.setPhone(phone);
        this.dialog.activity.setLoadingState(1);
    }

    @Override
    public void update(String message) {
        NoticeUtil.showMztNotice(this.dialog.activity, message, false);
    }
}

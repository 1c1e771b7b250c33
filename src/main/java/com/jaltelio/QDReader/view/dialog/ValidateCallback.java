/*
 * Maps ActionCallback events onto RegisterEmailImageValidateDialog's activity. add shows the
 * message as a toast. addWithCount ignores both arguments and shows an alert built from the
 * activity's pending info. clear and remove both notify the email fragment with 1. select stores
 * the phone before notifying, so the fragment sees the new value. update shows a notice with the
 * message.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class ValidateCallback implements com.jaltelio.QDReader.components.api.ActionCallback {
    final RegisterEmailImageValidateDialog dialog;

    ValidateCallback(final RegisterEmailImageValidateDialog dialog) {
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void add(String message) {
        QDToast.Show(dialog.activity, message, false);
    }

    @Override
    public void addWithCount(String message, int count) {
        this.dialog.showAlert(this.dialog.activity.getPendingInfo());
    }

    @Override
    public void clear() {
        this.dialog.activity.notifyEmailFragment(1);
    }

    @Override
    public void remove(String message) {
        this.dialog.activity.notifyEmailFragment(1);
    }

    @Override
    public void select(String phone) {
        this.dialog.activity.setPhone(phone);
        this.dialog.activity.notifyEmailFragment(1);
    }

    @Override
    public void update(String message) {
        com.jaltelio.QDReader.util.NoticeUtil.showMztNotice(this.dialog.activity, message, false);
    }
}

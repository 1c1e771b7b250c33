/*
 * Confirm button listener for SendHongBaoActivity that empties both input fields, hands their
 * current text to presenter.setTextPair and then dismisses the dialog.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SendHongBaoConfirmListener implements DialogInterface.OnClickListener {

    final SendHongBaoActivity activity;

    SendHongBaoConfirmListener(SendHongBaoActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both fields are cleared first; the number text is then trimmed, while the total text is
        // passed as it is.
        activity.numberInput.setText("");
        activity.totalInput.setText("");

        // The dialog is dismissed only after presenter.setTextPair returns, so an exception there leaves
        // it open.
        activity.presenter.setTextPair(activity.numberInput.getText().toString().trim(), activity.totalInput.getText().toString());
        dialog.dismiss();
    }
}

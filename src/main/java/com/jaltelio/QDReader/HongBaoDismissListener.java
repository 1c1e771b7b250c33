/*
 * Dismiss listener that makes the activity's send button clickable again once the dialog closes.
 * It skips this step when the button is null.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HongBaoDismissListener implements DialogInterface.OnDismissListener {

    final SendHongBaoActivity activity;

    HongBaoDismissListener(SendHongBaoActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.sendButton != null)
            activity.sendButton.setClickable(true);
    }
}

/*
 * Key listener for a SendHongBaoActivity dialog. It finishes the activity when Back is pressed
 * while the held DialogBuilder is showing, and consumes that key.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class HongBaoBackKeyListener implements DialogInterface.OnKeyListener {

    final SendHongBaoActivity activity;
    /**
     * This is the builder whose visibility is checked, separate from the DialogInterface passed to
     * onKey.
     */
    final DialogBuilder dialog;

    HongBaoBackKeyListener(SendHongBaoActivity activity, DialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Other keys, a null builder or a hidden one return false, so normal key handling
            // continues.
            if (this.dialog != null && this.dialog.isShowing()) {
                activity.finish();
                return true;
            }
        }
        return false;
    }
}

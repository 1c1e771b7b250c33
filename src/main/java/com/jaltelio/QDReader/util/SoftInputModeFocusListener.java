/*
 * Focus listener that asks the dialog's window to keep the soft keyboard visible. It runs on every
 * focus change, whether focus is gained or lost, because hasFocus is not checked.
 */
package com.jaltelio.QDReader.util;

import android.view.View;
import android.view.WindowManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class SoftInputModeFocusListener implements View.OnFocusChangeListener {
    final LoginDialogHelper host;
    final DialogBuilder dialog;

    SoftInputModeFocusListener(LoginDialogHelper host, DialogBuilder dialog) {
        this.host = host;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With no dialog the listener does nothing; otherwise it reaches the platform window
        // through the builder's dialog field.
        if (dialog != null) {
            dialog.dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}

/*
 * Button handler on the tip dialog that reopens the digit input dialog through the host. It passes
 * the confirm listener's original values together with the entries captured when the check failed.
 */
package com.jaltelio.QDReader.util;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MultiFieldRetryListener implements DialogInterface.OnClickListener {
    final MultiFieldConfirmListener parent;
    final String[] values;

    MultiFieldRetryListener(MultiFieldConfirmListener parent, String[] values) {
        this.parent = parent;
        this.values = values;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // parent.values and values are separate arrays: the first comes from the dialog setup, and
        // the second holds the three trimmed inputs.
        parent.host.showDigitsInputDialog(parent.values, values);
    }
}

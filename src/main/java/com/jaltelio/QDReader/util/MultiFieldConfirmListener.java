/*
 * Confirm handler for a three-field dialog. It reads the inputs with ids 10, 11 and 12, and if all
 * are non-blank it sends them as an array to the login manager's challenge-code login with the
 * host's callback. If any is blank, it shows a tip dialog whose button, through
 * MultiFieldRetryListener, reopens the input dialog with the stored values and the trimmed
 * entries.
 */
package com.jaltelio.QDReader.util;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TableLayout;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;

class MultiFieldConfirmListener implements DialogInterface.OnClickListener {
    final LoginDialogHelper host;
    final TableLayout layout;
    final String[] values;

    MultiFieldConfirmListener(LoginDialogHelper host, TableLayout layout, String[] values) {
        this.host = host;
        this.layout = layout;
        this.values = values;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The layout must hold EditText views with exactly these ids; the values array plays no
        // part in choosing them.
        EditText input1 = (EditText) layout.findViewById(10);
        EditText input2 = (EditText) layout.findViewById(11);
        EditText input3 = (EditText) layout.findViewById(12);

        String value1 = input1.getText().toString().trim();
        String value2 = input2.getText().toString().trim();
        String value3 = input3.getText().toString().trim();
        // The array is built before the check so that the retry path can pass the entries, blank
        // ones included, to the retry listener.
        String[] fields = new String[]{value1, value2, value3};

        // Example: the entries "12", " " and "34" trim to "12", "" and "34"; the blank middle
        // entry leads to the tip dialog instead of a login.
        if (LoginDialogHelper.isBlank(value1) || LoginDialogHelper.isBlank(value2) || LoginDialogHelper.isBlank(value3)) {
            CommonDialogs.showConfirmDialog(
                    host.activity,
                    null,
                    host.activity.getString(R.string.qdp_qd_OK),
                    host.activity.getString(R.string.Tip),
                    null,
                    new MultiFieldRetryListener(this, fields),
                    null
            );
        } else {
            QDLoginManager.getInstance().loginWithChallengeCodes(host.activity, host.account, fields, host.loginCallback);
        }
    }
}

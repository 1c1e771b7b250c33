/*
 * Confirm handler for a dialog that collects either one field or a row of per-character fields. It
 * joins the trimmed inputs into one string. If any input is blank, it shows a tip dialog whose
 * button reopens the input dialog through LoginRetryClickListener. Otherwise it logs in through
 * the login manager, using the joined string as the ticket and the host's login callback.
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

class LoginConfirmClickListener implements DialogInterface.OnClickListener {
    final LoginDialogHelper host;
    final String multiField;
    final TableLayout inputLayout;
    final String fieldSpec;

    LoginConfirmClickListener(LoginDialogHelper host, String multiField, TableLayout inputLayout, String fieldSpec) {
        this.host = host;
        this.multiField = multiField;
        this.inputLayout = inputLayout;
        this.fieldSpec = fieldSpec;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // valid starts as false, so an empty fieldSpec with a blank multiField leads to the tip
        // dialog rather than a login.
        boolean valid = false;
        StringBuffer buffer = new StringBuffer();

        // A blank multiField selects the per-character layout; otherwise the single field with id
        // et_triple_1 is read.
        if (LoginDialogHelper.isBlank(multiField)) {
            // one input per character of fieldSpec, with view ids starting at 10
            for (int i = 0; i < fieldSpec.length(); i++) {
                int viewId = 10 + i;
                String text = ((EditText) inputLayout.findViewById(viewId)).getText().toString().trim();
                // Any blank input stops the loop with valid set to false. Example: fieldSpec "abc"
                // reads ids 10, 11 and 12; the inputs "1", "2" and "3" give "123", while "1", ""
                // and "3" fail at id 11.
                if (LoginDialogHelper.isBlank(text)) {
                    valid = false;
                    break;
                }
                buffer.append(text);
                valid = true;
            }
        } else {
            String text = ((EditText) inputLayout.findViewById(R.id.et_triple_1)).getText().toString().trim();
            valid = !LoginDialogHelper.isBlank(text);
            if (valid) {
                buffer.append(text);
            }
        }

        // When the activity is finishing, the handler returns without starting either the tip
        // dialog or the login.
        if (host.activity.isFinishing()) {
            return;
        }

        if (!valid) {
            CommonDialogs.showConfirmDialog(
                    host.activity,
                    null,
                    host.activity.getString(R.string.qdp_qd_OK),
                    host.activity.getResources().getString(R.string.Tip),
                    null,
                    new LoginRetryClickListener(this),
                    null
            );
        } else {
            QDLoginManager.getInstance().loginWithTicket(host.activity, host.account, buffer.toString(), host.loginCallback);
        }
    }
}

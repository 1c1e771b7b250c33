/*
 * Confirm-button handler for the SMS code dialog: it reads the typed code and passes it to the
 * fragment's submitPayment, together with the pay type captured when the listener was built.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class SmsConfirmListener implements DialogInterface.OnClickListener {
    final EditText inputField;
    final String pendingType;
    final TabbedRechargeFragment owner;

    SmsConfirmListener(TabbedRechargeFragment owner, EditText inputField, String pendingType) {
        this.owner = owner;
        this.inputField = inputField;
        this.pendingType = pendingType;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String smsCode = this.inputField.getText().toString();
        // An empty code only shows a toast, and submitPayment is still called with the empty
        // string.
        if (smsCode.equals("")) {
            QDToast.Show(this.owner.getActivity(), this.owner.getString(2131166100), 5000);
        }

        this.owner.submitPayment(this.pendingType, smsCode);
    }
}

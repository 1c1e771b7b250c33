/*
 * Click handler for the confirm button of the SMS code dialog: it closes the dialog if still
 * shown, then sends the typed code with the phone number through RechargeApi.submitValidateCode,
 * passing a ChargeApiCallback that wraps this listener to take the reply.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ConfirmPhoneClickListener implements View.OnClickListener {
    final TabbedRechargeFragment fragment;
    final AlertDialog dialog;
    final EditText inputText;
    final String phone;

    ConfirmPhoneClickListener(TabbedRechargeFragment fragment, AlertDialog paramAlertDialog, EditText paramEditText, String phone) {
        this.fragment = fragment;
        this.dialog = paramAlertDialog;
        this.inputText = paramEditText;
        this.phone = phone;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView) {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
            // stopLoading runs only when the dialog was showing; the request below is sent either
            // way, with the code read from inputText after the dismiss.
            this.fragment.payButton.stopLoading();
        }
        RechargeApi.submitValidateCode(this.fragment.getActivity(), new ChargeApiCallback(this), this.inputText.getText().toString(), this.phone);
    }
}

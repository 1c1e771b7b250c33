/*
 * Click handler for a view that closes a given AlertDialog if it is currently shown.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.app.AlertDialog;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DialogDismissListener implements View.OnClickListener {
    final TabbedRechargeFragment fragment;
    final AlertDialog dialog;

    DialogDismissListener(TabbedRechargeFragment fragment, AlertDialog paramAlertDialog) {
        this.fragment = fragment;
        this.dialog = paramAlertDialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView) {
        // The null and isShowing checks make a click after the dialog has already closed, or a
        // repeated click, do nothing.
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
    }
}

/*
 * Dialog button handler that returns credentials from RegisterEmailImageValidateDialog's activity.
 * It puts info.value as UserName and info.key as PassWord in an intent, sets RESULT_OK with it,
 * dismisses the dialog and finishes the activity.
 */
package com.jaltelio.QDReader.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ResultOnClickListener implements DialogInterface.OnClickListener {
    final RegisterEmailImageValidateDialog dialog;
    final KeyValue info;

    ResultOnClickListener(final RegisterEmailImageValidateDialog dialog, final KeyValue info) {
        this.dialog = dialog;
        this.info = info;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.putExtra("UserName", info.value);
        intent.putExtra("PassWord", info.key);
        // setResult must come before finish, or the result would not be delivered with the closing
        // activity.
        dialog.activity.setResult(Activity.RESULT_OK, intent);
        dialogInterface.dismiss();
        dialog.activity.finish();
    }
}

/*
 * Dialog button listener for the fan-choice dialog. It reads the first selected index from
 * ChoiceDialogHelper and removes that fan through the manage activity, or shows a choose-first
 * toast.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.ChoiceDialogHelper;

class DiscussAreaManageSelectListener implements DialogInterface.OnClickListener {

    final DiscussAreaManageActivity activity;

    DiscussAreaManageSelectListener(DiscussAreaManageActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int position = ChoiceDialogHelper.getFirstSelection();
        // A negative position takes the toast branch instead of a list lookup, and removeFan is
        // called only with an element read from fans.
        if (position < 0 || position > activity.fans.size()) {
            activity.showToast(activity.getString(R.string.choose_admin_result_select_toast));
        } else {
            activity.removeFan(activity.fans.get(position));
        }
    }
}

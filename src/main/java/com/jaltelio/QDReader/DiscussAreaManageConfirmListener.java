/*
 * Dialog click listener that holds the admin profile chosen when the dialog was built. On a click
 * it asks the manage activity to remove that admin; which is ignored, so any button it is attached
 * to removes the admin.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.entity.UserProfile;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaManageConfirmListener implements DialogInterface.OnClickListener {
    final DiscussAreaManageActivity activity;
    final UserProfile admin;

    DiscussAreaManageConfirmListener(DiscussAreaManageActivity main, UserProfile profile) {
        activity = main;
        admin = profile;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeAdmin(admin);
    }
}

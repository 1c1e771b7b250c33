/*
 * From the directory's error screen, opens the system settings screen through the
 * "android.settings.SETTINGS" intent action, started from the owning activity.
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final DirectoryView owner;

    SettingsClickListener(DirectoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.activity.startActivity(new Intent("android.settings.SETTINGS"));
    }

}

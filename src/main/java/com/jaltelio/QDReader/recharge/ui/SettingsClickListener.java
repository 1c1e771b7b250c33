/*
 * Opens the system Settings screen with an ACTION_SETTINGS intent started from the host fragment's
 * activity. The fragment must still be attached, because getActivity returns null after detaching.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SettingsClickListener implements View.OnClickListener {

    final BaseRechargeFragment host;

    SettingsClickListener(BaseRechargeFragment host) {
        this.host = host;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(Settings.ACTION_SETTINGS);
        host.getActivity().startActivity(intent);
    }
}

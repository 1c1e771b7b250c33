/*
 * Click handler that opens the system Settings screen with the ACTION_SETTINGS intent, started
 * from the buy activity. The clicked view is ignored and no layout state changes.
 */
package com.jaltelio.QDReader.view.buy;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SettingsClickListener implements View.OnClickListener {
    final BuyChapterLayout fragment;

    SettingsClickListener(BuyChapterLayout buyChapterLayout) {
        this.fragment = buyChapterLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        this.fragment.buyActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}

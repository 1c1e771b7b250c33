package com.jaltelio.QDReader.components.test;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The test screen's button: asks for the recharge config.
 */
class RechargeClickListener implements View.OnClickListener {
    final ChargeApiTest activity;

    RechargeClickListener(ChargeApiTest activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.requestRecharge();
    }
}

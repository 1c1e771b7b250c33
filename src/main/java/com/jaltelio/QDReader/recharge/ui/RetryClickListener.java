/*
 * Click handler that calls loadContent on the fragment it was built with. For RechargeFragment,
 * this repeats the recharge item request for its current channel, the same one onCreateView makes.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RetryClickListener implements View.OnClickListener {

    final BaseRechargeFragment fragment;

    RetryClickListener(BaseRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        fragment.loadContent();
    }
}

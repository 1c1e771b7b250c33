/*
 * Click handler for the detail row. It casts the hosting activity to ChargeDetailActivity and
 * calls its finishOrGoCharge, so the fragment must live in that activity or the cast throws
 * ClassCastException.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DetailClickListener implements View.OnClickListener {

    final BaseRechargeFragment host;

    DetailClickListener(BaseRechargeFragment host) {
        this.host = host;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }


    @Override
    public void onClick(View v) {
        ChargeDetailActivity activity = (ChargeDetailActivity) host.getActivity();
        activity.finishOrGoCharge();
    }
}

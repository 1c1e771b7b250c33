/*
 * Click handler that asks the fragment's host activity, cast to BaseActivity, to open the
 * fragment's rechargeAlertUrl. Any exception, such as a failed cast or no attached activity, is
 * caught and logged instead of reaching the click dispatcher.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class ActivityLinkListener implements View.OnClickListener {

    final BaseRechargeFragment fragment;

    ActivityLinkListener(BaseRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            ((BaseActivity) fragment.getActivity()).openAlertUrl(fragment.rechargeAlertUrl);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}

/*
 * Runs when the pay button's animation ends: it opens an SMS composer with pendingToken as
 * recipient and pendingTicket as body, both set earlier by ChargeOrderCallback, then closes the
 * activity with RESULT_OK.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;
import android.app.Activity;

class SmsLaunchCallback implements LoadButtonListener {
    final TabbedRechargeFragment fragment;

    SmsLaunchCallback(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAnimationEnd() {
        // A failure to build or start the intent, such as no app handling it, is only logged, so
        // the activity still finishes.
        try {
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.putExtra("address", this.fragment.pendingToken);
            localIntent.putExtra("sms_body", this.fragment.pendingTicket);
            // The "vnd.android-dir/mms-sms" type routes the VIEW intent to a messaging app.
            localIntent.setType("vnd.android-dir/mms-sms");
            this.fragment.startActivity(localIntent);
        } catch (Exception localException) {
            QDLog.exception(localException);
        }
        this.fragment.getActivity().setResult(Activity.RESULT_OK);
        this.fragment.getActivity().finish();
    }
}

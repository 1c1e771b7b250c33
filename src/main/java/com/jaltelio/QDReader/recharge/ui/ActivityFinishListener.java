/*
 * Ends the host activity with RESULT_OK once a load button's animation finishes, so the caller
 * gets the success result only after the animation has played.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;
import android.app.Activity;

class ActivityFinishListener implements LoadButtonListener {
    final QQWalletRechargeFragment owner;

    ActivityFinishListener(QQWalletRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAnimationEnd() {
        // The result has to be set before finish() so that it reaches the caller; getActivity() is
        // null if the fragment has been detached by then.
        owner.getActivity().setResult(Activity.RESULT_OK);
        owner.getActivity().finish();
    }
}

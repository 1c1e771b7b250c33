/*
 * Waits for the load button's animation to end, then reports RESULT_OK to the caller of the host
 * activity and closes it.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;
import android.app.Activity;

class LoadButtonFinishListener implements LoadButtonListener {
    final WxRechargeFragment fragment;

    LoadButtonFinishListener(WxRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAnimationEnd() {
        // The result must be set before finish() so the caller receives it, and getActivity() must
        // be non-null at both calls.
        this.fragment.getActivity().setResult(Activity.RESULT_OK);
        this.fragment.getActivity().finish();
    }
}

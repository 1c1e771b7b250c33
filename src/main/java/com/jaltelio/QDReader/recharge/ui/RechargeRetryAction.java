package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

/**
 * Opens the order URL when the pay button runs its action. Whatever owner.owner.getActivity() returns must
 * be a BaseActivity, or the cast throws.
 */
class RechargeRetryAction implements LoadButtonListener {
    final PayCallback owner;
    final String url;

    RechargeRetryAction(PayCallback owner, String url) {
        this.owner = owner;
        this.url = url;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAnimationEnd() {
        ((BaseActivity) this.owner.owner.getActivity()).openUrl(this.url);
    }
}

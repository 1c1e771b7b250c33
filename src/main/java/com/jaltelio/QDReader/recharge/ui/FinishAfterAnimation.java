/*
 * Runs when the pay button's success animation ends, which RechargeFinishCallback starts on a
 * code-0 result: it logs the result's extraCode and extraInfo, then closes the hosting activity
 * with RESULT_OK.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;
import android.app.Activity;

class FinishAfterAnimation implements LoadButtonListener {
    final RechargeFinishCallback parent;
    /**
     * The successful ChargeResult, kept so its extra fields can be logged after the animation.
     */
    final ChargeResult item;

    FinishAfterAnimation(RechargeFinishCallback paramRechargeFinishCallback, ChargeResult paramChargeResult) {
        this.parent = paramRechargeFinishCallback;
        this.item = paramChargeResult;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAnimationEnd() {
        QDLog.d(this.item.extraCode + "," + this.item.extraInfo);
        this.parent.fragment.getActivity().setResult(Activity.RESULT_OK);
        this.parent.fragment.getActivity().finish();
    }
}

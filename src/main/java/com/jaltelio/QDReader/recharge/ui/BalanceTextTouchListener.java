/*
 * On a touch of the view it is attached to, fills the fragment's inputField with the text of the
 * mobile message info held by ChargeInfoSetManager.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BalanceTextTouchListener implements View.OnTouchListener {
    final TabbedRechargeFragment fragment;

    BalanceTextTouchListener(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        this.fragment.inputField.setText(ChargeInfoSetManager.getIntence().getMobileMsgInfo().text);
        // Returning false leaves the touch unconsumed, so the view still handles it, and the text
        // is set again on each event of the gesture.
        return false;
    }
}

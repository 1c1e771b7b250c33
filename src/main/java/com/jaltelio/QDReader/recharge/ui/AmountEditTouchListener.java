/*
 * Reacts to a touch on the custom amount field by clearing the preset grid selection in the shared
 * fragment state and marking the field as touched.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AmountEditTouchListener implements View.OnTouchListener {
    final AlipayChargeFragment fragment;

    AmountEditTouchListener(AlipayChargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // -1 means no preset is selected, and the adapter gets the same value so its highlight
        // clears.
        this.fragment.selectedGridPosition = -1;
        this.fragment.adapter.setSelectedPosition(this.fragment.selectedGridPosition);
        this.fragment.amountEditTouched = true;
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // itself.
        return false;
    }
}

/*
 * Touching the amount input clears the fragment's grid selection and marks the input as touched.
 * RechargeSubmitClickListener later reads that flag to decide whether an empty input counts as an
 * error.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AmountTouchListener implements View.OnTouchListener {
    final QQWalletRechargeFragment fragment;

    AmountTouchListener(QQWalletRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // -1 stands for no selected grid cell, and the same value goes to the adapter so its
        // highlight matches the fragment's state.
        this.fragment.selectedGridPosition = -1;
        this.fragment.amountAdapter.setSelectedPosition(this.fragment.selectedGridPosition);
        this.fragment.inputTouched = true;
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}

package com.jaltelio.QDReader.recharge.ui;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class WxAmountTouchListener implements View.OnTouchListener {
    final WxRechargeFragment owner;

    WxAmountTouchListener(WxRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the input deselects every grid cell and marks manual entry. Returning false
        // lets the EditText still take focus and place the cursor.
        owner.selectedGridPosition = -1;
        owner.adapter.setSelectedPosition(owner.selectedGridPosition);
        owner.amountCleared = true;
        return false;
    }
}

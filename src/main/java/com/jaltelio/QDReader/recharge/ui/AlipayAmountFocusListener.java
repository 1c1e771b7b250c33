package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AlipayAmountFocusListener implements View.OnFocusChangeListener {
    final AlipayChargeFragment fragment;

    AlipayAmountFocusListener(AlipayChargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Background and amountFocused always change together, so amountFocused matches the
        // drawable on screen.
        if (hasFocus) {
            this.fragment.amountEdit.setBackgroundResource(2130837760);
            this.fragment.amountFocused = true;
        } else {
            this.fragment.amountEdit.setBackgroundResource(2130837762);
            this.fragment.amountFocused = false;
        }

    }
}

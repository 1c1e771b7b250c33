/*
 * Tracks focus on QQWalletRechargeFragment's amount input field. Gaining focus gives the field one
 * background drawable and sets the fragment's inputFocused flag; losing focus gives it another
 * drawable and clears the flag.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AmountFocusChangeListener implements View.OnFocusChangeListener {
    final QQWalletRechargeFragment fragment;

    AmountFocusChangeListener(QQWalletRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onFocusChange(View paramView, boolean hasFocus) {
        if (hasFocus) {
            this.fragment.amountInput.setBackgroundResource(2130837760);
            this.fragment.inputFocused = true;
            // Returning early keeps the focused case from falling through to the unfocused
            // background and flag below.
            return;
        }
        this.fragment.amountInput.setBackgroundResource(2130837762);
        this.fragment.inputFocused = false;
    }
}

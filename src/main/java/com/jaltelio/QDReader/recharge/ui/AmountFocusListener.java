/*
 * Swaps the background drawable of the WxRechargeFragment amount field as the field gains or loses
 * focus, and copies that focus state into the fragment's hasFocus flag.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AmountFocusListener implements View.OnFocusChangeListener {
    final WxRechargeFragment owner;

    AmountFocusListener(WxRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus applies pay_value and losing focus applies edittext_focused; the code
        // decides which drawable is used, whatever the names suggest.
        if (hasFocus) {
            owner.amountInput.setBackgroundResource(R.drawable.pay_value);
            owner.hasFocus = true;
        } else {
            owner.amountInput.setBackgroundResource(R.drawable.edittext_focused);
            owner.hasFocus = false;
        }
    }
}

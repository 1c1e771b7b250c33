package com.jaltelio.QDReader.recharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Keeps the fragment's inputValue (the number the payment is sent for) in step with what is typed.
 */
class InputTextWatcher implements TextWatcher {
    final TabbedRechargeFragment fragment;

    InputTextWatcher(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.fragment.inputValue = s.toString();
    }
}

package com.jaltelio.QDReader.recharge.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

/**
 * Keeps the pay button enabled only while the amount field is non-empty, and strips multi-byte
 * characters.
 */
class AmountInputWatcher implements TextWatcher {
    final TabbedRechargeFragment fragment;
    final CircularProgressButton button;

    AmountInputWatcher(TabbedRechargeFragment paramRechargeFragment2, CircularProgressButton paramCircularProgressButton) {
        this.fragment = paramRechargeFragment2;
        this.button = paramCircularProgressButton;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        String str = paramEditable.toString();
        // Drop the last character when the text holds any multi-byte character
        if (paramEditable.toString().getBytes().length != paramEditable.length()) {
            paramEditable.delete(-1 + str.length(), str.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Null or empty text disables the button.
        if (TextUtils.isEmpty(paramCharSequence)) {
            this.button.setEnabled(false);
            return;
        }
        this.button.setEnabled(true);
    }
}

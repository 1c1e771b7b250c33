package com.jaltelio.QDReader.recharge.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class WxAmountInputWatcher implements TextWatcher {
    final WxRechargeFragment owner;

    WxAmountInputWatcher(WxRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Keeps at most two decimals and normalises leading dots and zeros
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        // Truncates to two decimals. For "12.345", (6 - 1) - 2 = 3 > 2, so it keeps the first 2 +
        // 3 = 5 chars, giving "12.34".
        if (content.contains(".") && (s.length() - 1) - s.toString().indexOf(".") > 2) {
            content = s.toString().subSequence(0, s.toString().indexOf(".") + 3).toString();
            // setText here re-enters this watcher, so the nested pass already sees the corrected
            // text.
            owner.amountInput.setText(content);
            owner.amountInput.setSelection(owner.amountInput.getText().length());
        }
        // A lone "." becomes "0." with the cursor placed after the dot.
        if (content.trim().substring(0).equals(".")) {
            content = "0" + content;
            owner.amountInput.setText(content);
            owner.amountInput.setSelection(2);
        }
        // Drops one leading zero unless a dot follows it: "05" becomes "5", while "0.5" stays.
        if (content.startsWith("0") && content.trim().length() > 1
                && !content.substring(1, 2).equals(".")) {
            owner.amountInput.setText(content.subSequence(1, content.length()));
            owner.amountInput.setSelection(owner.amountInput.getText().length());
        }
        owner.updateAmountText(owner.amountInput.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        double amount;
        String content = s.toString();
        if (TextUtils.isEmpty(content)) {
            amount = 0.0;
        } else {
            try {
                amount = Double.parseDouble(content);
            } catch (Exception e) {
                QDLog.exception(e);
                amount = 0.0;
            }
        }
        // Zero or unparsable text such as "." is cleared only while owner.hasFocus is false, so
        // typing "0." is not wiped.
        if (amount == 0.0 && !owner.hasFocus) {
            s.clear();
        }
    }
}

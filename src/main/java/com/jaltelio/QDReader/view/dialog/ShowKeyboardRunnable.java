/*
 * Opens the soft keyboard for SmsCodeView's code input. initViews posts it to the input's queue
 * after requesting focus, so it runs after that view has been handled by its message loop. A null
 * InputMethodManager is skipped.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ShowKeyboardRunnable implements Runnable {
    final SmsCodeView owner;

    ShowKeyboardRunnable(final SmsCodeView owner) {
        super();
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) this.owner.codeInput.getContext().getSystemService("input_method");
        if (imm != null) {
            imm.showSoftInput(this.owner.codeInput, 0);
        }
    }
}

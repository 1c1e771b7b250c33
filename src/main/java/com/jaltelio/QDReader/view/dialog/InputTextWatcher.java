/*
 * Watches SmsCodeView's code field. The submit button is enabled and recolored only while the
 * field holds at least one character, and disabled and greyed again when it becomes empty. Every
 * edit also calls clearError, so a shown error disappears as soon as the user types or deletes.
 */
package com.jaltelio.QDReader.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InputTextWatcher implements TextWatcher {
    final SmsCodeView owner;

    InputTextWatcher(final SmsCodeView owner) {
        super();
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onTextChanged(java.lang.CharSequence text, int start, int before, int count) {
        // The state follows the text length on every change; for example, deleting the last
        // character disables submit again.
        if (text.length() > 0) {
            this.owner.submitButton.setEnabled(true);
            this.owner.submitButton.setTextColor(this.owner.context.getResources().getColor(2131296316));
        } else {
            this.owner.submitButton.setEnabled(false);
            this.owner.submitButton.setTextColor(this.owner.context.getResources().getColor(2131296347));
        }

        this.owner.clearError();
    }

    @Override
    public void beforeTextChanged(java.lang.CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}

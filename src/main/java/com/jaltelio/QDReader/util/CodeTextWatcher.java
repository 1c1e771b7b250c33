/*
 * Watches the password or code field prepared by LoginDialogHelper.setupInputField and enables the
 * submit button once the text reaches six characters. It also undoes an entry that is just "0". It
 * shares lastText and suppressTextWatch with the helper: beforeTextChanged saves the text before
 * each edit, and onTextChanged restores that saved text when it rejects an entry.
 */
package com.jaltelio.QDReader.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

 class CodeTextWatcher implements TextWatcher {
    final LoginDialogHelper owner;
    final EditText codeInput;
   final TextView submitButton;
    CodeTextWatcher(LoginDialogHelper owner, EditText codeInput, TextView submitButton) {
        this.owner = owner;
        this.codeInput = codeInput;
        this.submitButton = submitButton;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // While suppressed, the text being replaced is the rejected "0", so it must not overwrite
        // the saved text.
        if (!owner.suppressTextWatch) {
            owner.lastText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reapplied on every change, and it replaces any other filter on the field with a
        // 15-character limit.
        EditTextUtils.setMaxLength(codeInput, 15);
        // Example: five characters keep submit disabled, the sixth enables it, and deleting one
        // disables it again.
        if (s.length() >= 6) {
            this.submitButton.setEnabled(true);
        } else {
            this.submitButton.setEnabled(false);
        }
        // A lone "0" is rejected: the previous text is restored and a hint is shown
        if (!owner.suppressTextWatch) {
            if ("0".equals(s.toString()) && s.length() == 1) {
                // Set before setText, because setText calls this watcher again. That nested call
                // sees the flag, skips saving and clears it in the else branch. Trace: "" then "0"
                // sets the flag and restores "", and the nested call resets the flag.
                owner.suppressTextWatch = true;
                codeInput.setText(owner.lastText);
                codeInput.invalidate();
                EditTextUtils.moveCursorToEnd(this.codeInput);
                QDToast.Show(owner.activity, R.string.changepass_enter_sixnum_info, 0);
            }
        } else {
            owner.suppressTextWatch = false;
        }
    }
}

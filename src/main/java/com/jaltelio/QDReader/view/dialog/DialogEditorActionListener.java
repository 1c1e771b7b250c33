/*
 * Handles keyboard actions for RegisterEmailImageValidateDialog's input. Next clears codeInput's
 * focus, and Done hides the soft keyboard for the edited field's window. Any other action is
 * reported as unhandled so the default handling runs.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DialogEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterEmailImageValidateDialog dialog;

    DialogEditorActionListener(final RegisterEmailImageValidateDialog dialog) {
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // handled starts true, so only the default branch returns false.
        boolean handled = true;
        switch (actionId) {
            default:
                handled = false;
                break;
            case EditorInfo.IME_ACTION_NEXT:
                this.dialog.codeInput.clearFocus();
                break;
            case EditorInfo.IME_ACTION_DONE:
                this.dialog.inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                break;
        }
        return handled;
    }
}

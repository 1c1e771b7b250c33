/*
 * Text watcher for RegisterEmailImageValidateDialog. It keeps submitButton enabled only while the
 * watched field holds at least one character.
 */
package com.jaltelio.QDReader.view.dialog;

import android.text.Editable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InputEnabledWatcher
		implements
			android.text.TextWatcher {
	final RegisterEmailImageValidateDialog dialog;
	InputEnabledWatcher(RegisterEmailImageValidateDialog registeremailimagevalidatedialog) {
		super();
		dialog = registeremailimagevalidatedialog;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// This check runs on every change, so deleting the last character disables the button
		// again. For example, length 1 enables it and length 0 disables it.
		if (charsequence.length() > 0) {
			dialog.submitButton.setEnabled(true);
		} else {
			dialog.submitButton.setEnabled(false);
		}
	}
}

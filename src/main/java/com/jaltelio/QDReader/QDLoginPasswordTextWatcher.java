/*
 * Updates the login controls as the password text changes; only onTextChanged does anything.
 * Non-empty text shows the clear-password button, and login is enabled only when the trimmed
 * password has 6 to 20 characters.
 */
package com.jaltelio.QDReader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class QDLoginPasswordTextWatcher implements TextWatcher
{

	final QDLoginActivity activity;

	QDLoginPasswordTextWatcher(QDLoginActivity qdloginactivity)
	{
		activity = qdloginactivity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		activity.usernameInput.getText().toString();
		if (s != null && s.length() > 0)
		{
			String password = activity.passwordInput.getText().toString().trim();
			activity.clearPassword.setVisibility(View.VISIBLE);
			// Length is measured after trimming: " abcdef " gives 6 and enables login, "abcde"
			// disables it, and six spaces show the clear button but give 0 and disable login.
			if (password.length() >= 6 && password.length() <= 20)
				activity.login.setEnabled(true);
			else
				activity.login.setEnabled(false);
		} else
		{
			// Empty text disables login and hides the clear button (View.GONE).
			activity.login.setEnabled(false);
			activity.clearPassword.setVisibility(View.GONE);
		}
	}
}

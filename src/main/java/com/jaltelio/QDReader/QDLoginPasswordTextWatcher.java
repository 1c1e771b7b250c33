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
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		activity.usernameInput.getText().toString();
		// Enables login only when the trimmed passwordInput text has 6 to 20 characters inclusive.
		// For example, "  abc12 " trims to 5 and keeps it off.
		if (charsequence != null && charsequence.length() > 0)
		{
			String s = activity.passwordInput.getText().toString().trim();
			activity.clearUsername.setVisibility(View.VISIBLE);
			if (s.length() >= 6 && s.length() <= 20)
				activity.login.setEnabled(true);
			else
				activity.login.setEnabled(false);
		} else
		{
			// Empty text disables login and hides the clear button (View.GONE).
			activity.login.setEnabled(false);
			activity.clearUsername.setVisibility(View.GONE);
		}
	}
}

/*
 * Updates the login controls as the username text changes. Non-empty text shows two views, sets
 * pwdHideImage according to passwordVisible, and enables login when the length of s is from 6 to
 * 20 and the trimmed username is non-empty. Empty text hides the views and disables login.
 */
package com.jaltelio.QDReader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class QDLoginUserNameTextWatcher implements TextWatcher
{

	final QDLoginActivity activity;

	QDLoginUserNameTextWatcher(QDLoginActivity qdloginactivity)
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
		if (s != null && s.length() > 0)
		{
			activity.findViewById(0x7f0a03e6).setVisibility(View.VISIBLE);
			activity.clearUsername.setVisibility(View.VISIBLE);
			if (activity.passwordVisible)
				activity.pwdHideImage.setImageResource(0x7f020184);
			else
				activity.pwdHideImage.setImageResource(0x7f02017f);
			int userNameLength = activity.usernameInput.getText().toString().trim().length();
			// The range check uses untrimmed s: "abc" disables login and "abcdef" enables it,
			// while six spaces pass the range but trim to 0 and disable it.
			if (s.length() >= 6 && s.length() <= 20 && userNameLength > 0)
				activity.login.setEnabled(true);
			else
				activity.login.setEnabled(false);
		} else
		{
			// View.INVISIBLE, so these views keep their layout space while hidden.
			activity.findViewById(0x7f0a03e6).setVisibility(View.INVISIBLE);
			activity.clearUsername.setVisibility(View.INVISIBLE);
			activity.login.setEnabled(false);
		}
	}
}

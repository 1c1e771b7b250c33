package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class QDLoginPasswordFocusListener implements android.view.View.OnFocusChangeListener
{

	final QDLoginActivity activity;

	QDLoginPasswordFocusListener(QDLoginActivity qdloginactivity)
	{
		activity = qdloginactivity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		String password = activity.passwordInput.getText().toString();
		// On gaining focus, the hint is recoloured only if it exists, and the clear button shows
		// only for non-empty text. On losing focus it is GONE.
		if (hasFocus)
		{
			if (activity.passwordInput.getHint().toString().length() > 0)
				activity.passwordInput.setHintTextColor(activity.getResources().getColor(0x7f0900ea));
			if (password.length() > 0)
				activity.clearPassword.setVisibility(View.VISIBLE);
		} else
		{
			activity.clearPassword.setVisibility(View.GONE);
		}
	}
}

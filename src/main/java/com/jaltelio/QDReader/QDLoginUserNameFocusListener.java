package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class QDLoginUserNameFocusListener implements android.view.View.OnFocusChangeListener
{

	final QDLoginActivity activity;

	QDLoginUserNameFocusListener(QDLoginActivity qdloginactivity)
	{
		activity = qdloginactivity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		String userName = activity.usernameInput.getText().toString();
		String hint = activity.usernameInput.getHint().toString();
		// On gaining focus, the hint is recoloured only if it exists, and the clear button shows
		// only for non-empty text. On losing focus the button is GONE.
		if (hasFocus)
		{
			if (hint.length() > 0)
				activity.usernameInput.setHintTextColor(activity.getResources().getColor(0x7f0900ea));
			if (userName.length() > 0)
				activity.clearUsername.setVisibility(View.VISIBLE);
		} else
		{
			activity.clearUsername.setVisibility(View.GONE);
		}
	}
}

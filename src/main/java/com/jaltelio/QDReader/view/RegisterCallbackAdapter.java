package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.PluginResultListener;

class RegisterCallbackAdapter implements PluginResultListener
{
	final RegisterFormView outer;

	RegisterCallbackAdapter(RegisterFormView paramRegisterFormView)
	{
		this.outer = paramRegisterFormView;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * The code was sent: says so and stores the session key as activity.pendingValue,
	 * which submitRegister later sends with the code. The countdown starts after that.
	 */
	@Override
	public void onSuccess(String sessionKey)
	{
		this.outer.errorText.setVisibility(View.VISIBLE);
		this.outer.errorText.setText(this.outer.activity.getResources().getString(R.string.string_7f0703e2));
		this.outer.activity.pendingValue = sessionKey;
		this.outer.startCountdown();
	}

	@Override
	public void onError(String message)
	{
		// The server's message is shown in the error view.
		this.outer.errorText.setVisibility(View.VISIBLE);
		this.outer.errorText.setText(message);
	}
}

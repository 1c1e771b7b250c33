/*
 * When the SMS countdown set up by RegisterFormView.startCountdown finishes, this makes the
 * send-code text clickable again, so the user can request another code. The form starts that text
 * as non-clickable.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.CountdownFinishListener;

class CountdownFinishCallback implements CountdownFinishListener
{
	final RegisterFormView outer;

	CountdownFinishCallback(RegisterFormView paramRegisterFormView)
	{
		this.outer = paramRegisterFormView;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onCountdownFinished()
	{
		outer.sendCodeText.setClickable(true);
	}
}

/*
 * Touch listener for RegisterEmailImageValidateDialog. Lifting a finger reloads captchaView from
 * the activity's getCaptchaUrl, and every touch moves focus to codeInput.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RefreshOnTouchListener
		implements
			android.view.View.OnTouchListener {
	final RegisterEmailImageValidateDialog dialog;
	RefreshOnTouchListener(RegisterEmailImageValidateDialog registeremailimagevalidatedialog) {
		super();
		dialog = registeremailimagevalidatedialog;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Only ACTION_UP reloads; down, move and all other actions fall through to the focus
		// steps.
		switch (motionevent.getAction()) {
			case MotionEvent.ACTION_DOWN :
			default :
				break;
			case MotionEvent.ACTION_UP :
				dialog.captchaView.loadUrl(dialog.activity.getCaptchaUrl());
				break;
			case MotionEvent.ACTION_MOVE :
				break;
		}
		dialog.codeInput.setFocusable(true);
		dialog.codeInput.setFocusableInTouchMode(true);
		dialog.codeInput.requestFocus();
		// Returning false leaves the event unconsumed, so the view still runs its own handling.
		return false;
	}
}

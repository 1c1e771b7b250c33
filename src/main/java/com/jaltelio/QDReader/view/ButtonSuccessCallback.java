/*
 * Runs when the submit button's success animation ends. If the login result given at construction
 * was a success, it sets RESULT_OK on the registration activity and finishes it. On failure it
 * does nothing, so the form stays open.
 */
package com.jaltelio.QDReader.view;

import android.app.Activity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

class ButtonSuccessCallback implements LoadButtonListener
{
	final RegisterResultCallback parent;
	final boolean success;

	ButtonSuccessCallback(RegisterResultCallback paramRegisterResultCallback, boolean paramBoolean)
	{
		parent = paramRegisterResultCallback;
		success = paramBoolean;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onAnimationEnd()
	{
		if (success)
		{
			parent.outer.activity.setResult(Activity.RESULT_OK);
			parent.outer.activity.finish();
		}
	}
}

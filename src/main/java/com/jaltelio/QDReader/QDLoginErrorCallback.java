/*
 * Reports a login error by showing message s as a toast offset from the bottom, then dismisses the
 * loading dialog if it is showing. The error code i is not used.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.user.ErrorCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class QDLoginErrorCallback implements ErrorCallback
{

	final QDLoginActivity activity;

	QDLoginErrorCallback(QDLoginActivity qdloginactivity)
	{
		this.activity = qdloginactivity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onError(int i, String s)
	{
		QDToast.Show(activity, s, false, DensityUtil.getBottomOffset(activity));
		// Dismisses only a dialog that exists and is visible.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}
}

/*
 * Receives results of a third-party login from QDLoginManager. An error dismisses the loading
 * dialog and shows a toast with the message and code. Success marks the activity activated and
 * passes both strings to loginHelper.loginWithToken. An image-verify request opens loginHelper's
 * image-code dialog.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.user.QDLoginManager.QQLoginCallBack;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

class QDLoginQQCallback implements QQLoginCallBack
{

	final QDLoginActivity activity;

	QDLoginQQCallback(QDLoginActivity qdloginactivity)
	{
		activity = qdloginactivity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onError(String error, int errorCode)
	{
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
		// Shows the message followed by the code in parentheses: error "timeout" with errorCode 3 gives
		// "timeout(3)".
		QDToast.Show(activity, (new StringBuilder()).append(error).append("(").append(errorCode).append(")").toString(), false, DensityUtil.getBottomOffset(activity));
	}

	@Override
	public void onSuccess(String s, String s1)
	{
		QDLog.d((new StringBuilder()).append("QDLoginActivity  onSuccess uin:").append(s).toString());
		activity.markActivated();
		// Passes s1 first and s second, the reverse of the callback's order; s is the value logged
		// as uin.
		activity.loginHelper.loginWithToken(s1, s);
	}

	@Override
	public void onImageVerify(String s, byte abyte0[])
	{
		activity.loginHelper.showImageCodeDialog(s, abyte0);
	}

	@Override
	public void onStart()
	{
	}
}

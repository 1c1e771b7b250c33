/*
 * Posted to the main looper by handleLoginResponse after a 401: it calls onLogin() on the callback
 * when one is present, then clears the stored login only if clearSession is set.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class LoginCallbackRunnable implements Runnable
{
	final QDHttpCallback callback;
	final boolean clearSession;

	LoginCallbackRunnable(QDHttpCallback callback, boolean clearSession)
	{
		this.callback = callback;
		this.clearSession = clearSession;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void run()
	{
		if (callback != null)
		{
			callback.onLogin();
		}
		if (clearSession)
		{
			LoginManager.clearLogin();
		}
	}
}

/*
 * Stores the bound service on the activity so other handlers, such as GameInstallConfirmListener,
 * can start downloads through it. Disconnection leaves the stored reference in place.
 */
package com.jaltelio.QDReader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.ServiceBinder;

class GameServiceConnection implements ServiceConnection {

	final WallOfferGameDetailActivity activity;

	GameServiceConnection(WallOfferGameDetailActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder binder) {
		// The binder must be a ServiceBinder; any other binder type throws ClassCastException.
		activity.service = ((ServiceBinder) binder).getService();
	}

}

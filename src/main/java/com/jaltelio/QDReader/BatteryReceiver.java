package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Registered by the reader while it is resumed: keeps the battery level (in percent) that the
 * reader's status line shows up to date.
 */
class BatteryReceiver extends BroadcastReceiver {
	final QDReaderActivity activity;

	BatteryReceiver(QDReaderActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		if (level < 0 || scale <= 0) {
			return;
		}
		activity.batteryPercent = level * 100 / scale;
		if (activity.readerView != null) {
			activity.readerView.setBatteryPercent(activity.batteryPercent);
		}
	}
}

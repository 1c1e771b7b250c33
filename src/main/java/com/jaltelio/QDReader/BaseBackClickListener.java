/*
 * Closes the owning BaseNetworkActivity by calling finish on any click, whatever view the listener
 * is attached to.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BaseBackClickListener implements View.OnClickListener {

	final BaseNetworkActivity activity;
	
	BaseBackClickListener(BaseNetworkActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

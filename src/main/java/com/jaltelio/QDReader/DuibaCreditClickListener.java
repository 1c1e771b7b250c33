/*
 * Click listener that asks its DuibaCreditActivity to reload its page on every click.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DuibaCreditClickListener implements View.OnClickListener
{
	final DuibaCreditActivity activity;
	
	DuibaCreditClickListener(DuibaCreditActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onClick(View view) {
		// The clicked view is ignored, so one instance can serve several views.
		activity.reloadPage();
	}
}

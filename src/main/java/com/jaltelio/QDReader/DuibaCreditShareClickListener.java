/*
 * Click listener that passes the activity's web view and its current action type, URL, title and
 * extra to the activity's WebViewActionListener.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DuibaCreditShareClickListener implements View.OnClickListener
{
	final DuibaCreditActivity activity;
	
	DuibaCreditShareClickListener(DuibaCreditActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The fields are read at click time, so the latest values set on the activity are sent; a
		// null webActionListener throws here.
		activity.webActionListener.onWebAction(activity.webView, activity.actionType, activity.actionUrl, activity.actionTitle, activity.actionExtra);
	}
}

/*
 * Chrome client for the activity's web view. Its only override passes each received page title to
 * the base WebChromeClient unchanged, so titles get the SDK's default handling.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class DuibaWebChromeClient extends WebChromeClient
{
	final DuibaCreditActivity activity;
	
	DuibaWebChromeClient(DuibaCreditActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}

/*
 * Adapts a web SDK ValueCallback for DuibaCreditActivity: each received value is cast to String
 * and handed to refreshCredits, which only writes a fixed error-level log line under the "credits"
 * tag.
 */
package com.jaltelio.QDReader;

import android.util.Log;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.tencent.smtt.sdk.ValueCallback;

class CreditRefreshCallback implements ValueCallback<Object>
{
	final DuibaCreditActivity activity;
	
	CreditRefreshCallback(DuibaCreditActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onReceiveValue(Object value) {
		// The cast throws ClassCastException if a non-String value arrives, while null passes
		// through.
		refreshCredits((String)value);
	}
	
	public void refreshCredits(String value){
		Log.e("credits","刷新积分");
	}
}

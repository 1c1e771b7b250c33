/*
 * Dialog button handler for FontActivity: it cancels every QDHttp in the activity's requests
 * collection and then finishes the activity.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

class FontCancelDialogListener implements DialogInterface.OnClickListener
{
	final FontActivity activity;
	
	FontCancelDialogListener(FontActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (QDHttp http:activity.requests){
			http.cancel();
		}
		activity.finish();
	}
}

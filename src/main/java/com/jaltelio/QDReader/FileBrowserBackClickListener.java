/*
 * Click listener for the file browser's back control: any click finishes FileBrowserActivity,
 * whichever view fired the event.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FileBrowserBackClickListener implements View.OnClickListener
{
	final FileBrowserActivity activity;
	
	FileBrowserBackClickListener(FileBrowserActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

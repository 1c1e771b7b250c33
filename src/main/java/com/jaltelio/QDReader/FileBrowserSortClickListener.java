/*
 * On click, hides the file list and toggles the browse mode between 0 and 1 before calling
 * switchMode. While a scan is running, the mode value is left as it is and switchMode is still
 * called.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FileBrowserSortClickListener implements View.OnClickListener
{
	final FileBrowserActivity activity;
	
	FileBrowserSortClickListener(FileBrowserActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onClick(View v) {
		activity.fileListView.setVisibility(View.GONE);
		if (activity.scanning){
			activity.switchMode();
		} else if (activity.browseMode == 0){
			activity.browseMode = 1;
			activity.switchMode();
		} else {
			activity.browseMode = 0;
			activity.switchMode();
		}
	}
}

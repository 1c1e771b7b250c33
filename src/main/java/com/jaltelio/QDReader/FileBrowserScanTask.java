/*
 * Runnable that marks the activity as scanning, scans currentDir, clears the flag and sends
 * message 623 to the activity's messageHandler.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FileBrowserScanTask implements Runnable
{
	final FileBrowserActivity activity;
	
	FileBrowserScanTask(FileBrowserActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void run() {
		// FileBrowserSortClickListener checks this flag before it changes browse modes.
		activity.scanning=true;
		activity.scanFile(activity.currentDir);
		activity.scanning=false;
		activity.messageHandler.sendEmptyMessage(623);
	}
}

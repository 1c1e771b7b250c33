/*
 * Runnable that scans the activity's currentDir with the scanning flag held true for the duration,
 * then sends message 623 so the handler shows the result.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FileBrowserRescanTask implements Runnable
{
	final FileBrowserActivity activity;
	
	FileBrowserRescanTask(FileBrowserActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void run() {
		activity.scanning=true;
		activity.scanFile(activity.currentDir);
		activity.scanning=false;
		activity.messageHandler.sendEmptyMessage(623);
	}
}

/*
 * Background task for AboutActivity that copies the storage root directory to fileName when
 * external storage has room. It reports the outcome to the activity's handler: -2 for too little
 * space, 1 after copying, and -1 if anything throws.
 */
package com.jaltelio.QDReader;

import android.os.Environment;

import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.storage.FreeSpaceChecker;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.FileUtils;

class StorageCheckCopyTask implements Runnable
{
	final AboutActivity activity;
	final String fileName;
	
	StorageCheckCopyTask(AboutActivity activity, String fileName) {
		super();
		this.activity=activity;
		this.fileName=fileName;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void run() {
		try {
			double d=AssetReader.getRequiredSpace(StoragePaths.getRootDir(), 3);
			double dd=FreeSpaceChecker.getFreeSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
			// The copy goes ahead when free space exactly equals the required amount.
			if (dd < d){
				activity.activityHandler.sendEmptyMessage(-2);
			} else {
				FileUtils.copyFile(StoragePaths.getRootDir(), fileName);
				activity.activityHandler.sendEmptyMessage(1);
			}
		} catch (Exception e){
			// Exceptions from the space checks as well as from the copy end up here.
			QDLog.exception(e);
			activity.activityHandler.sendEmptyMessage(-1);
		}
	}
}

/*
 * Waits on a background thread for a downloaded package to be installed, checking the task's path
 * every 500 ms. Once the package is installed, it stops the download job and posts the activity's
 * refreshRunnable to the UI thread. It stops polling as soon as the activity reports resumed.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.service.DownloadItem;
import com.yuewen.download.lib.DownloadJob;

class InstallWaitRunnable implements Runnable {

	final WallOfferGameDetailActivity activity;
	final DownloadItem installTask;
	
	private DownloadJob downloadJob;
	private Boolean running;
	
	InstallWaitRunnable(WallOfferGameDetailActivity activity, DownloadItem task) {
		this.activity = activity;
		this.installTask = task;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		running = true;
		// Captures the download job at construction, so a later change to activity.downloadTask is
		// not seen here.
		downloadJob = activity.downloadTask;
	}
	
	@Override
	public void run() {
		while(true) {
			if (running == false)
				break;
			if (activity.resumed) {
				break;
			}
			boolean installed = activity.isPackageInstalled(installTask.path);
			if (installed) {
				running = false;
				if (downloadJob != null)
					downloadJob.stop();
				QDLog.e("程序安装成功");
				activity.runOnUiThread(activity.refreshRunnable);
				break;
			} else {
				QDLog.e("程序安装中");
				try {
					// An interrupted sleep is logged and polling continues instead of ending the
					// loop.
					Thread.sleep(500);
				} catch (Exception ex) {
					QDLog.exception(ex);
				}
			}
		}
	}

}

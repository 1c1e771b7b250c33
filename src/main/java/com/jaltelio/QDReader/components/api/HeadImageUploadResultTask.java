/*
 * Runnable posted by HeadImageUploadTask that turns the server's Result and Message into an
 * UploadListener call.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HeadImageUploadResultTask implements Runnable {
	final HeadImageUploadTask	task;
	final int							result;
	final String							message;

	HeadImageUploadResultTask(HeadImageUploadTask task, int result, String message) {
		this.task = task;
		this.result = result;
		this.message = message;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void run() {
		// Result 0 goes to onResult, so here onResult only receives 0; any other value sends just
		// the message to onFailure.
		if (result == 0) {
			if (task.listener != null) {
				task.listener.onResult(result, message);
			}
		} else {
			if (task.listener != null) {
				task.listener.onFailure(message);
			}
		}
	}
}

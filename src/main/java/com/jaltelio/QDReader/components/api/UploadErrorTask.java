/*
 * Runnable that HeadImageUploadTask posts for an unsuccessful HTTP response. It turns the response
 * code into a message with ErrorCode.getResultMessage and passes it to onFailure.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UploadErrorTask implements Runnable {
	final HeadImageUploadTask	task;
	final int				errorCode;
	
	UploadErrorTask(HeadImageUploadTask task, int errorCode) {
		this.task = task;
		this.errorCode = errorCode;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void run() {
		if(task.listener != null){
			task.listener.onFailure(ErrorCode.getResultMessage(errorCode));
		}
	}
}

/*
 * Uploads an image file on a worker thread and reports the outcome through the handler passed in
 * by UserRequestApi.uploadImage. A successful HTTP response is posted as a
 * HeadImageUploadResultTask carrying the body's Result and Message. An unsuccessful one is posted
 * as an UploadErrorTask carrying the response code. Either way, the listener calls run on the
 * handler's thread.
 */
package com.jaltelio.QDReader.components.api;

import android.os.Handler;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class HeadImageUploadTask implements Runnable {
	final Handler			handler;
	final String			path;
	final UploadListener	listener;

	HeadImageUploadTask(String path, Handler handler, UploadListener listener) {
		this.path = path;
		this.handler = handler;
		this.listener = listener;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void run() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("file", path));
		QDHttp client = new QDHttp();
		// The path is sent both as the "file" parameter and as the upload source.
		QDHttpResp response = client.upload(Urls.getSetHeadImageUrl(), params, path);
		// A null response posts nothing, so the listener is never called.
		if (response != null) {
			QDLog.d("Upload Image Response Code:" + response.getCode());
			if (response.isSuccess()) {
				final JSONObject jsonObject = response.getJson();
				final int result = jsonObject.optInt("Result");
				final String message = jsonObject.optString("Message");
				handler.post(new HeadImageUploadResultTask(this, result, message));
			} else {
				final int errorCode = response.getCode();
				handler.post(new UploadErrorTask(this, errorCode));
			}
		}
	}
}

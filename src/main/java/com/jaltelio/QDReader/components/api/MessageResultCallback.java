/*
 * Reduces a modify request's JSON reply to a success or failure message for
 * NickNameResultListener. Result 0 passes the server Message to onSuccess, and any other Result
 * passes it to onFailure.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class MessageResultCallback extends QDHttpCallback {
	final NickNameResultListener 	listener;

	MessageResultCallback(NickNameResultListener listener) {
		this.listener = listener;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onError(QDHttpResp hr) {
		// A null response reaches no listener.
		if (hr != null){
			if (listener != null) {
				listener.onFailure(hr.getErrorMessage());
			}
		}
	}

	@Override
	public void onSuccess(QDHttpResp hr) {
		if (hr != null && hr.isSuccess() && hr.isJson()) {
			JSONObject node = hr.getJson();
			if (node == null) {
				if (listener != null) {
					listener.onFailure(ErrorCode.getResultMessage(-10001));
				}
				return;
			}
			final int result = node.optInt("Result");
			String message = node.optString("Message");
			if (result == 0) {
				if (listener != null) {
					listener.onSuccess(message);
				}
			} else {
				if (listener != null) {
					listener.onFailure(message);
				}
			}
		} else {
			// Unsuccessful, non-JSON and null responses, like a null JSON body above, all report
			// the message that ErrorCode gives for -10001.
			if (listener != null) {
				listener.onFailure(ErrorCode.getResultMessage(-10001));
			}
		}
	}
}

/*
 * Turns the task-list reply into TaskListListener calls. With Result 0, the Data array is
 * converted by UserRequestApi.parseTaskList and passed to onSuccess; otherwise the server Message
 * goes to onFailure.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONArray;
import org.json.JSONObject;

final class TaskListCallback extends QDHttpCallback {
	final TaskListListener listener;

	TaskListCallback(TaskListListener listener) {
		this.listener = listener;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onError(QDHttpResp hr) {
		// A null response reaches no listener.
		if (hr != null) {
			if (listener != null) {
				listener.onFailure(hr.getErrorMessage());
			}
		}

	}

	@Override
	public void onSuccess(QDHttpResp hr) {
		// Responses that are unsuccessful or not JSON get no callback at all.
		if (hr != null && hr.isSuccess() && hr.isJson()) {
			JSONObject json = hr.getJson();
			int result = json.optInt("Result");
			String message = json.optString("Message");
			if (result == 0) {
				JSONArray array = json.optJSONArray("Data");
				if (listener != null) {
					listener.onSuccess(UserRequestApi.parseTaskList(array));
				}
			} else {
				if (listener != null) {
					listener.onFailure(message);
				}
			}
		}
	}

}

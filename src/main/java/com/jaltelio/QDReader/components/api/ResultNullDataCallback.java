/*
 * Reports only whether a JSON reply succeeded. A Result of 0 calls onSuccess with Message and a
 * null object; any other value calls onFailure with Message. A failed request reports the
 * response's error message, or the local failure text when the response is null.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class ResultNullDataCallback extends JsonHttpCallback {

	final ObjectCallback callback;
	final Context context;

	ResultNullDataCallback(ObjectCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
		// References AntiLazyLoad to keep the class from being pre-verified
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onJson(JSONObject json, String callbackStr) {
		int result = json.optInt("Result");
		String message = json.optString("Message");

		// The JSON body is dropped on success, so callers receive only the message.
		if (result == 0) {
			callback.onSuccess(message, null);
		} else {
			callback.onFailure(message);
		}
	}

	@Override
	public void onError(QDHttpResp resp) {
		// The Context is used only here, to load the fallback failure text.
		if (resp != null) {
			callback.onFailure(resp.getErrorMessage());
		} else {
			callback.onFailure(context.getString(StringResourceIds.failure));
		}
	}

}

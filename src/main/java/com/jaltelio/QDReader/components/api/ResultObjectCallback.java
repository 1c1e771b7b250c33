/*
 * Passes a JSON reply to an ObjectCallback. A Result of 0 gives onSuccess the Message and the
 * whole JSON object, not just its Data field. Other values give onFailure the Message. A failed
 * request reports the response's error message, or the local failure text when the response is
 * null.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class ResultObjectCallback extends JsonHttpCallback {

	final ObjectCallback callback;
	final Context context;

	ResultObjectCallback(ObjectCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
		// References AntiLazyLoad to keep the class from being pre-verified
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onJson(JSONObject json, String callbackStr) {
		// A missing Result reads as 0 and a missing Message as an empty string, so the reply {}
		// produces onSuccess("", {}).
		int result = json.optInt("Result");
		String message = json.optString("Message");

		if (result == 0) {
			callback.onSuccess(message, json);
		} else {
			callback.onFailure(message);
		}
	}

	@Override
	public void onError(QDHttpResp resp) {
		if (resp != null) {
			callback.onFailure(resp.getErrorMessage());
		} else {
			callback.onFailure(context.getString(StringResourceIds.failure));
		}
	}
}

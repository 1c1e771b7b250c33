/*
 * Passes the Data field of a successful JSON response to a ResultListener as a string, and the
 * error message of a failed request to onError. Both paths run the base QDHttpCallback handling
 * first.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class ResultCallback extends QDHttpCallback {
	final ResultListener resultListener;

	ResultCallback(ResultListener resultListener) {
		this.resultListener = resultListener;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onSuccess(QDHttpResp hr) {
		super.onSuccess(hr);
		// Result is not read here, and a non-success or non-JSON response reaches no listener.
		if (hr.isSuccess() && hr.isJson()) {
			JSONObject result = hr.getJson();
			if (resultListener != null) {
				resultListener.onSuccess(result.optString("Data"));
			}
		}
	}

	@Override
	public void onError(QDHttpResp hr) {
		super.onError(hr);
		if (resultListener != null) {
			resultListener.onError(hr.getErrorMessage());
		}
	}
}

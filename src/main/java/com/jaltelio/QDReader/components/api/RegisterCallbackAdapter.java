/*
 * Maps registration results to a MobileRegisterListener. onError with a nonzero code goes to
 * onStart, onError with code 0 goes to onProgress, and onSuccess goes to onFinish. The Context
 * supplies the fallback texts. All other callbacks are ignored.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.components.user.ResultCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class RegisterCallbackAdapter implements ResultCallback {

	final MobileRegisterListener listener;
	final Context context;

	RegisterCallbackAdapter(Context context, MobileRegisterListener listener) {
		this.context = context;
		this.listener = listener;
		// References AntiLazyLoad to keep the class from being pre-verified
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onError(int resultCode, String errorMsg) {
		// Any nonzero code is treated as a failure. -1011064 shows the local register_error text
		// in place of the server message.
		if (resultCode != 0) {
			if (listener != null) {
				String displayMessage = errorMsg;
				if (resultCode == -1011064) {
					displayMessage = context
							.getString(StringResourceIds.register_error);
				}
				listener.onStart(displayMessage);
			}
		} else {
			// Code 0 is treated as a success report. An empty or null message is replaced by
			// register_success before it is forwarded; this lookup runs even when listener is
			// null.
			if (TextUtils.isEmpty(errorMsg)) {
				errorMsg = context
						.getString(StringResourceIds.register_success);
			}
			if (listener != null) {
				listener.onProgress(errorMsg);
			}
		}
	}

	@Override
	public void onDataResult(int resultCode, String data, String userId) {
		// No action needed
	}

	@Override
	public void onCheckCodeResult(int code, boolean valid, String authCode,
			String nonce) {
		// No action needed
	}

	@Override
	public void onRequestIdResult(int requestId, String errorMsg) {
		// No action needed
	}

	@Override
	public void onTokenResult(String token) {
		// No action needed
	}

	@Override
	public void onSuccess(String message) {
		if (listener != null) {
			listener.onFinish(message);
		}
	}

	@Override
	public void onCancel() {
		// No action needed
	}
}

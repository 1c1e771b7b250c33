/*
 * Maps login-with-redirect results to an ActionCallback. Error codes choose among remove,
 * addWithCount, clear and add; a token goes to select and a success message goes to update. The
 * Context is used only to load a replacement error text. All other callbacks are ignored, and a
 * null callback turns every branch into a no-op.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.components.user.ResultCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class LoginRedirectCallbackAdapter implements ResultCallback {

	final ActionCallback callback;
	final Context context;

	LoginRedirectCallbackAdapter(ActionCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
		// References AntiLazyLoad to keep the class from being pre-verified
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onError(int resultCode, String errorMsg) {
		// Code 0 arrives through onError but goes to remove. -1013002 keeps its code through
		// addWithCount, and -1013023 calls clear with no message.
		if (resultCode == 0) {
			if (callback != null) {
				callback.remove(errorMsg);
			}
		} else if (resultCode == -1013002) {
			if (callback != null) {
				callback.addWithCount(errorMsg, resultCode);
			}
		} else if (resultCode == -1013023) {
			if (callback != null) {
				callback.clear();
			}
		} else if (callback != null) {
			String displayMessage = errorMsg;
			// For -1011064 the server text is replaced by the local register_error string. Any
			// other code passes its message through unchanged; for example, code -5 with "x" gives
			// add("x").
			if (resultCode == -1011064) {
				displayMessage = context
						.getString(StringResourceIds.register_error);
			}
			callback.add(displayMessage);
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
		if (callback != null) {
			callback.select(token);
		}
	}

	@Override
	public void onSuccess(String message) {
		if (callback != null) {
			callback.update(message);
		}
	}

	@Override
	public void onCancel() {
		// No action needed
	}
}

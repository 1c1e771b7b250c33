/*
 * Adapts the ResultCallback results of a mobile verify code request to a MobileCodeListener. Only
 * onError and onRequestIdResult forward anything; every other callback is ignored. When the
 * listener is null, every callback does nothing.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.user.ResultCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class LoginCallbackAdapter implements ResultCallback {

	final MobileCodeListener listener;

	LoginCallbackAdapter(MobileCodeListener listener) {
		this.listener = listener;
		// References AntiLazyLoad to keep the class from being pre-verified
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onError(int resultCode, String errorMsg) {
		// Code -1013001 goes to onLoadCount along with the code. Any other code, including 0, goes
		// to onLoad with only the message.
		if (resultCode == -1013001) {
			if (listener != null) {
				listener.onLoadCount(errorMsg, resultCode);
			}
		} else if (listener != null) {
			listener.onLoad(errorMsg);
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
		// The request id is dropped; only the message reaches onRemove.
		if (listener != null) {
			listener.onRemove(errorMsg);
		}
	}

	@Override
	public void onTokenResult(String token) {
		// No action needed
	}

	@Override
	public void onSuccess(String message) {
		// No action needed
	}

	@Override
	public void onCancel() {
		// No action needed
	}
}

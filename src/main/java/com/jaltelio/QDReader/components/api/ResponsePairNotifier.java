/*
 * Runnable that delivers two responses' JSON to the loader's listener in one onSuccess call, with
 * null as the middle argument.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;

class ResponsePairNotifier implements Runnable {
	final BookInfoLoader			listener;
	final QDHttpResp	response;
	final QDHttpResp otherResponse;

	ResponsePairNotifier(BookInfoLoader listener, QDHttpResp response, QDHttpResp otherResponse) {
		this.listener = listener;
		this.response = response;
		this.otherResponse = otherResponse;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void run() {
		// Both responses must be non-null, since getJson is called on each without a check.
		if (listener.listener != null) {
			listener.listener.onSuccess(response.getJson(), null, otherResponse.getJson());
		}
	}
}

/*
 * Forwards an image pipeline cancellation request to a queued fetch. It cancels the fetch's Future
 * without interrupting it and tells the fetcher callback about the cancellation only when that
 * cancel succeeds.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.Future;

class FetchCancelCallback extends com.facebook.imagepipeline.producers.BaseProducerContextCallbacks {
	FetchCancelCallback(Future future, com.facebook.imagepipeline.producers.NetworkFetcher.Callback callback) {
		this.future = future;
		this.consumer = callback;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onCancellationRequested() {
		if (future.cancel(false)) {
			this.consumer.onCancellation();
		}
	}

	final Future future;
	final com.facebook.imagepipeline.producers.NetworkFetcher.Callback consumer;
}

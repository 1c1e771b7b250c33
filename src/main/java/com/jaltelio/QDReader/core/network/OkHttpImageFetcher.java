/*
 * Plugs the shared OkHttp client into the image pipeline as its network fetcher. fetch() runs each
 * request as an ImageFetchRunnable on thread pool 1. It then registers a FetchCancelCallback
 * holding the returned Future, so a pipeline cancellation can stop a fetch that is still queued.
 * ImageFetchRunnable reports errors back through onFetchFailure.
 */
package com.jaltelio.QDReader.core.network;

import com.facebook.imagepipeline.producers.ProducerContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.Future;

public class OkHttpImageFetcher extends
		com.facebook.imagepipeline.producers.BaseNetworkFetcher<com.facebook.imagepipeline.producers.FetchState> {

	final okhttp3.OkHttpClient client;

	public OkHttpImageFetcher(okhttp3.OkHttpClient client) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.client = client;
	}

	@Override
	public com.facebook.imagepipeline.producers.FetchState createFetchState(
			com.facebook.imagepipeline.producers.Consumer<com.facebook.imagepipeline.image.EncodedImage> consumer,
			ProducerContext context) {
		return new com.facebook.imagepipeline.producers.FetchState(consumer, context);
	}

	@Override
	public void fetch(com.facebook.imagepipeline.producers.FetchState fetchState,
			com.facebook.imagepipeline.producers.NetworkFetcher.Callback callback) {
		Future fu = QDThreadPool.getInstance(1).submit(
				new ImageFetchRunnable(this, fetchState, callback));
		// Registered after submit because the cancel callback needs the Future. Cancelling uses
		// cancel(false), so a fetch that is already running is not interrupted.
		fetchState.getContext().addCallbacks(new FetchCancelCallback(fu, callback));

	}

	final void onFetchFailure(okhttp3.Call call, Exception e,
			com.facebook.imagepipeline.producers.NetworkFetcher.Callback callback) {
		// The outcome depends on call.isCanceled(). It reports either callback.onCancellation()
		// without the exception or callback.onFailure(e).
		if (call.isCanceled()) {
			callback.onCancellation();
		} else {
			callback.onFailure(e);
		}
	}
}

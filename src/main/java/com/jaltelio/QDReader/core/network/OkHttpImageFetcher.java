package com.jaltelio.QDReader.core.network;

import com.facebook.imagepipeline.producers.bw;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.Future;

/**
 * Pipeline fetcher that runs each fetch on pool 1 through ImageFetchRunnable.
 */
public class OkHttpImageFetcher extends
		com.facebook.imagepipeline.producers.e<com.facebook.imagepipeline.producers.af> {

	final okhttp3.au client;

	public OkHttpImageFetcher(okhttp3.au client) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.client = client;
	}

	@Override
	public com.facebook.imagepipeline.producers.af a(
			com.facebook.imagepipeline.producers.o<com.facebook.imagepipeline.e.e> consumer,
			bw context) {
		return new com.facebook.imagepipeline.producers.af(consumer, context);
	}

	@Override
	public void a(com.facebook.imagepipeline.producers.af fetchState,
			com.facebook.imagepipeline.producers.bk callback) {
		Future fu = QDThreadPool.getInstance(1).submit(
				new ImageFetchRunnable(this, fetchState, callback));
		// The cancel hook holds the Future, so a fetch that hasn't finished can be dropped.
		fetchState.b().a(new FetchCancelCallback(fu, callback));

	}

	final void onFetchFailure(okhttp3.n call, Exception e,
			com.facebook.imagepipeline.producers.bk callback) {
		// The outcome depends on call.b(). It reports either callback.a() without the exception or
		// callback.a(e).
		if (call.b()) {
			callback.a();
		} else {
			callback.a(e);
		}
	}
}

package com.jaltelio.QDReader.core.network;

import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Fetches one pipeline URI on a pool thread and passes the body stream to the consumer.
 */
class ImageFetchRunnable implements Runnable {
	final OkHttpImageFetcher fetcher;
	final com.facebook.imagepipeline.producers.af fetchState;
	final com.facebook.imagepipeline.producers.bk consumer;

	ImageFetchRunnable(OkHttpImageFetcher fetcher,
			com.facebook.imagepipeline.producers.af fetchState,
			com.facebook.imagepipeline.producers.bk consumer) {
		this.fetcher = fetcher;
		this.fetchState = fetchState;
		this.consumer = consumer;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void run() {
		okhttp3.bi responseBody = null;
		Uri uri = this.fetchState.e();
		okhttp3.az request = new okhttp3.bb().a(new okhttp3.m().b().d()).a(uri.toString()).a()
				.b();

		okhttp3.n call = fetcher.client.a(request);

		try {
			okhttp3.bf response = call.a();
			// Any status other than exactly 200, including other 2xx codes, fails with "http
			// <code>".
			if (response.c() != 200) {
				fetcher.onFetchFailure(call, new RuntimeException("http "
						+ response.c()), consumer);
				return;
			}
			if (!"image".equals(response.h().a().a())) {
				fetcher.onFetchFailure(call, new RuntimeException("not a image"),
						consumer);
				return;
			}

			responseBody = response.h();
			long contentLength = responseBody.b();
			// A negative length is passed to the consumer as 0.
			if (contentLength < 0) {
				contentLength = 0;
			}

			this.consumer.a(responseBody.d(), (int) contentLength);
		} catch (Exception e) {
			// handled by listener
			fetcher.onFetchFailure(call, e, consumer);
			return;
		} finally {
			// The body is closed once consumer.a returns, so the consumer must read the stream
			// within that call.
			try {
				if (responseBody != null) {
					responseBody.close();
				}
			} catch (Exception e) {
				com.facebook.common.d.a.a("OkHttpNetworkFetchProducer",
						"Exception when closing response body", e);
			}
		}
	}
}

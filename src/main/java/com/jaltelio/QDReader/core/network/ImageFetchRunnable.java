/*
 * Runs one image fetch for the image pipeline on a worker thread. It builds a GET for the fetch
 * state's URI that OkHttp will not store in its cache, executes it and hands the body stream to
 * the pipeline callback. Non-200 replies, non-image content types and exceptions are all reported
 * through the fetcher's onFetchFailure.
 */
package com.jaltelio.QDReader.core.network;

import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ImageFetchRunnable implements Runnable {
	final OkHttpImageFetcher fetcher;
	final com.facebook.imagepipeline.producers.FetchState fetchState;
	final com.facebook.imagepipeline.producers.NetworkFetcher.Callback consumer;

	ImageFetchRunnable(OkHttpImageFetcher fetcher,
			com.facebook.imagepipeline.producers.FetchState fetchState,
			com.facebook.imagepipeline.producers.NetworkFetcher.Callback consumer) {
		this.fetcher = fetcher;
		this.fetchState = fetchState;
		this.consumer = consumer;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void run() {
		okhttp3.ResponseBody responseBody = null;
		Uri uri = this.fetchState.getUri();
		okhttp3.Request request = new okhttp3.Request.Builder().cacheControl(new okhttp3.CacheControl.Builder().noStore().build()).url(uri.toString()).get()
				.build();

		okhttp3.Call call = fetcher.client.newCall(request);

		try {
			okhttp3.Response response = call.execute();
			responseBody = response.body();
			if (response.code() != 200) {
				fetcher.onFetchFailure(call, new RuntimeException("http "
						+ response.code()), consumer);
				return;
			}
			// A body without a Content-Type makes contentType() return null; the resulting
			// exception lands in the catch below and is reported as a failure.
			if (!"image".equals(response.body().contentType().type())) {
				fetcher.onFetchFailure(call, new RuntimeException("not a image"),
						consumer);
				return;
			}

			responseBody = response.body();
			long contentLength = responseBody.contentLength();
			// An unknown length (-1) is passed to the consumer as 0.
			if (contentLength < 0) {
				contentLength = 0;
			}

			this.consumer.onResponse(responseBody.byteStream(), (int) contentLength);
		} catch (Exception e) {
			// handled by listener
			fetcher.onFetchFailure(call, e, consumer);
			return;
		} finally {
			// The body is closed once consumer.onResponse returns, so the consumer must read the stream
			// within that call.
			try {
				if (responseBody != null) {
					responseBody.close();
				}
			} catch (Exception e) {
				// A failure to close is only logged as a warning; the outcome already reported to
				// the consumer stands.
				com.facebook.common.logging.FLog.w("OkHttpNetworkFetchProducer",
						"Exception when closing response body", e);
			}
		}
	}
}

package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * GET request whose cache behaviour follows RequestConfig. With cacheFirst set, it runs a cache
 * pass before the network pass.
 */
public class ApiRequestTask implements Cancellable, Runnable {
	QDHttpCallback callback;
	private String tag;
	private String url;
	private RequestConfig config;

	public ApiRequestTask(String url, String tag, QDHttpCallback callback,
			RequestConfig config) {
		this.callback = callback;
		this.url = url;
		this.tag = tag;
		this.config = config;
	}

	public ApiRequestTask(RequestConfig config) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.config = config;
	}

	@Override
	public void run() {
		QDHttpCallback cb = this.callback;
		// Posted even when no callback is set, unlike the other tasks.
		HttpRequestManager.mainHandler.post(new ApiRequestStartRunnable(this));
		if (cb != null)
			cb.beforeStart();
		// try the cache first; a response that came from the network ends the request
		if (this.config.cacheFirst) {
			// 2147483647 (Integer.MAX_VALUE) is given in days to cacheControl. The network pass
			// below uses 0.
			QDHttpResp resp = this.request(this.tag, this.url, 2147483647);
			boolean fromNetwork = false;
			if (resp.response != null && resp.response.networkResponse() != null)
				fromNetwork = true;

			cb = this.callback;
			if (cb != null) {
				if (resp.isSuccess())
					cb.beforeSuccess(resp);
				// Posted for a cached copy too. In that case the callback later also receives the
				// network result.
				HttpRequestManager.mainHandler.post(new ApiCacheResultRunnable(this, resp, fromNetwork));
			}
			if (fromNetwork)
				return;
		}
		final QDHttpResp resp = this.request(this.tag, this.url, 0);
		cb = this.callback;
		if (cb != null) {
			if (resp.isSuccess())
				cb.beforeSuccess(resp);
			HttpRequestManager.mainHandler.post(new ApiRequestFinishRunnable(this, resp));
		}
	}

	@Override
	public void cancel() {
		callback = null;
	}

	public QDHttpResp request(String tag, String url, int timeout) {
		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		builder.url(url);
		okhttp3.CacheControl.Builder cacheControl = new okhttp3.CacheControl.Builder();
		// useCache=false and noStore each add a flag to cacheControl before the day value is set.
		if (!config.useCache) {
			cacheControl.noCache();
		}
		if (config.noStore) {
			cacheControl.noStore();
		}
		cacheControl.maxStale(timeout, TimeUnit.DAYS);
		if (tag != null)
			builder.tag((Object) tag);
		builder.cacheControl(cacheControl.build());

		HttpRequestManager.addCommonHeaders(builder, this.config);
		okhttp3.Request request = builder.build();
		QDHttpResp resp;
		try {
			okhttp3.Response response = HttpRequestManager.client.newCall(request).execute();
			if (this.callback != null) {
				HttpRequestManager.handleLoginResponse(this.callback, response);
			}
			resp = HttpResponseParser.parse(response);
			try {
				// image responses are removed from the HTTP cache and reported as an error
				if ("image".equals(okhttp3.MediaType.parse(response.header("Content-Type", "")).type())) {
					// The remove method is found by reflection on client.cache() and takes the
					// request. Any failure here is logged and the parsed resp is kept.
					Method m = HttpRequestManager.client.cache().getClass()
							.getDeclaredMethod("remove", new Class[] { okhttp3.Request.class });
					m.setAccessible(true);
					m.invoke(HttpRequestManager.client.cache(), new Object[] { request });
					resp = new QDHttpResp(false, -20069);
				}
			} catch (Exception ex) {
				QDLog.exception(ex);
			}
		} catch (IOException ex) {
			QDLog.exception(ex);
			resp = HttpResponseParser.parse(ex);
		} catch (Exception ex) {
			QDLog.exception(ex);
			resp = new QDHttpResp(false, -10001);
		}
		return resp;
	}
}

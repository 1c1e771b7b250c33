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
		// Posted even when no callback is set, unlike the other tasks.
		HttpRequestManager.mainHandler.post(new ApiRequestStartRunnable(this));
		if (callback != null)
			callback.beforeStart();
		// try the cache first; a cached response ends the request
		if (this.config.cacheFirst) {
			// 2147483647 (Integer.MAX_VALUE) is given in days to cacheControl. The network pass
			// below uses 0.
			QDHttpResp resp = this.request(this.tag, this.url, 2147483647);
			boolean isLocal = false;
			if (resp.response != null && resp.response.j() != null)
				isLocal = true;

			if (this.callback != null) {
				if (resp.isSuccess())
					this.callback.beforeSuccess(resp);
				// Posted even when the result is not local. In that case the callback later also
				// receives the network result.
				HttpRequestManager.mainHandler.post(new ApiCacheResultRunnable(this, resp, isLocal));
			}
			if (isLocal)
				return;
		}
		final QDHttpResp resp = this.request(this.tag, this.url, 0);
		if (this.callback != null) {
			if (resp.isSuccess())
				this.callback.beforeSuccess(resp);
			HttpRequestManager.mainHandler.post(new ApiRequestFinishRunnable(this, resp));
		}
	}

	@Override
	public void cancel() {
		callback = null;
	}

	public QDHttpResp request(String tag, String url, int timeout) {
		okhttp3.bb builder = new okhttp3.bb();
		builder.a(url);
		okhttp3.m cacheControl = new okhttp3.m();
		// useCache=false and noStore each add a flag to cacheControl before the day value is set.
		if (!config.useCache) {
			cacheControl.a();
		}
		if (config.noStore) {
			cacheControl.b();
		}
		cacheControl.a(timeout, TimeUnit.DAYS);
		if (tag != null)
			builder.a((Object) tag);
		builder.a(cacheControl.d());

		HttpRequestManager.addCommonHeaders(builder, this.config);
		okhttp3.az request = builder.b();
		QDHttpResp resp;
		try {
			okhttp3.bf response = HttpRequestManager.client.a(request).a();
			if (this.callback != null) {
				HttpRequestManager.handleLoginResponse(this.callback, response);
			}
			resp = HttpResponseParser.parse(response);
			try {
				// image responses are removed from the HTTP cache and reported as an error
				if ("image".equals(okhttp3.aq.a(response.a("Content-Type", "")).a())) {
					// The remove method is found by reflection on client.g() and takes the
					// request. Any failure here is logged and the parsed resp is kept.
					Method m = HttpRequestManager.client.g().getClass()
							.getDeclaredMethod("remove", new Class[] { okhttp3.az.class });
					m.setAccessible(true);
					m.invoke(HttpRequestManager.client.g(), new Object[] { request });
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

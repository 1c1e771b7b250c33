/*
 * Sends a form POST through the shared OkHttp client and reports the parsed result to a
 * QDHttpCallback. run() posts a start runnable, calls execute() on the current thread, then posts
 * a finish runnable with the result. beforeStart and beforeSuccess run on that same thread before
 * the posts they precede. cancel() only clears the callback, which stops further reports but does
 * not stop the request.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class PostRequestTask implements Cancellable, Runnable {
	QDHttpCallback callback;
	private String url;
	private RequestConfig config;
	private ArrayList<NameValuePair> headers;
	private String tag;

	public PostRequestTask(String url, ArrayList<NameValuePair> headers,
			String tag, QDHttpCallback callback, RequestConfig config) {
		this.callback = callback;
		this.tag = tag;
		this.url = url;
		this.headers = headers;
		this.config = config;
	}

	public PostRequestTask(RequestConfig config) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.config = config;
	}

	@Override
	public void run() {
		QDHttpCallback cb = this.callback;
		if (cb != null)
			HttpRequestManager.mainHandler.post(new PostRequestStartRunnable(this));
		if (cb != null)
			cb.beforeStart();
		QDHttpResp resp = this.execute(this.tag, this.url, this.headers);
		// Read again after the request, so a cancel() in the meantime drops the finish post.
		// beforeSuccess fires only for successful results, while the finish runnable is posted for
		// both outcomes.
		cb = this.callback;
		if (cb != null) {
			if (resp.isSuccess()) {
				cb.beforeSuccess(resp);
			}
			HttpRequestManager.mainHandler.post(new PostRequestFinishRunnable(this, resp));
		}
	}

	@Override
	public void cancel() {
		callback = null;
	}

	public QDHttpResp execute(String tag, String url,
			ArrayList<NameValuePair> headers) {
		QDHttpResp resp;
		okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
		// The headers pairs become url-encoded form fields, not HTTP headers; a null list still
		// sends a POST with an empty body.
		if (headers != null) {
			for (NameValuePair header : headers) {
				formBody.add(header.getName(), header.getValue());
			}
		}
		okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
		requestBuilder.url(url);
		requestBuilder.post(formBody.build());
		if (tag != null) {
			requestBuilder.tag((Object) tag);
		}
		HttpRequestManager.addCommonHeaders(requestBuilder, this.config);
		okhttp3.Request request = requestBuilder.build();
		try {
			okhttp3.Response response = HttpRequestManager.client.newCall(request).execute();
			// Login handling on the raw response happens only while a callback is still attached.
			if (this.callback != null) {
				HttpRequestManager.handleLoginResponse(this.callback, response);
			}
			resp = HttpResponseParser.parse(response);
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

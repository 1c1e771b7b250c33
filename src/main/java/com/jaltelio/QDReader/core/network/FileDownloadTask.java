/*
 * Downloads a URL into a sibling file named filePath plus ".temp" and renames it to filePath once
 * complete. When overwrite is off and that temp file already holds bytes, the download resumes
 * with a Range header. run() posts a start runnable, calls download() on the current thread, then
 * hands the result to the callback and posts a finish runnable. download() copies the body in
 * 1024-byte chunks and feeds total and downloaded byte counts to a delayed progress runnable.
 * cancel() only detaches the callback; setCancelled() is what stops the copy loop.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;

public class FileDownloadTask implements Cancellable, Runnable {
	QDHttpCallback callback;
	private String filePath;
	private String url;
	private ArrayList<NameValuePair> headers;
	private RequestConfig config;

	public FileDownloadTask(String url, String filePath,
			QDHttpCallback callback, RequestConfig config) {
		this(url, filePath, callback, config, null);
	}

	public FileDownloadTask(String url, String filePath,
			QDHttpCallback callback, RequestConfig config,
			ArrayList<NameValuePair> headers) {
		this.callback = callback;
		this.filePath = filePath;
		this.url = url;
		this.config = config;
		this.headers = headers;
	}

	public FileDownloadTask(String url, String filePath, RequestConfig config) {
		this(url, filePath, null, config);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * Written by setCancelled() and read inside the copy loop, which can run on another thread,
	 * hence volatile.
	 */
	private volatile boolean cancelled = false;

	@Override
	public void run() {
		QDHttpCallback cb = callback;
		if (cb != null) {
			HttpRequestManager.mainHandler.post(new DownloadStartRunnable(this));
			cb.beforeStart();
		}

		QDHttpResp resp = this.download();

		// Read again after the download, so a cancel() during it drops the report; beforeSuccess
		// is called here for failed results as well.
		cb = callback;
		if (cb != null) {
			cb.beforeSuccess(resp);
			HttpRequestManager.mainHandler.post(new DownloadFinishRunnable(this, resp));
		}
	}

	public QDHttpResp download() {
		QDHttpResp resp = null;

		okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();

		requestBuilder.url(this.url);
		HttpRequestManager.addCommonHeaders(requestBuilder, this.config);
		// For non-GET requests the headers pairs are sent as a url-encoded form body, not as HTTP
		// headers; a null list gives an empty POST body.
		if (!this.config.isGet) {
			okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
			if (this.headers != null) {
				for (Iterator iterator = this.headers.iterator(); iterator
						.hasNext();) {

					NameValuePair nameValuePair = (NameValuePair) iterator
							.next();
					formBody.add(nameValuePair.getName(),
							nameValuePair.getValue());
				}
			}
			requestBuilder.post(formBody.build());
		}

		// Asking for identity encoding stops OkHttp from transparently decompressing the body, so
		// contentLength and the Range offset count the bytes actually written to disk.
		requestBuilder.header("Accept-Encoding", "identity");
		requestBuilder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);

		InputStream inputstream;
		OutputStream outputstream = null;
		File tempfile = new File((new StringBuilder()).append(filePath)
				.append(".temp").toString());

		if (config.overwrite) {
			new File(filePath).delete();
		}

		// resume a partial download from the temp file
		if (!config.overwrite && tempfile.isFile() && tempfile.exists()) {
			long position = tempfile.length();
			if (position > 0L) {
				// Example: a 5000-byte temp file sends "RANGE: bytes=5000-"; an empty temp file
				// sends no range header.
				requestBuilder.header("RANGE", (new StringBuilder()).append("bytes=")
						.append(position).append("-").toString());
			}
		} else {
			tempfile.delete();
		}
		okhttp3.Request request = requestBuilder.build();

		DownloadProgressRunnable progressRun = new DownloadProgressRunnable(this);

		okhttp3.Response response = null;
		try {
			response = HttpRequestManager.client.newCall(request).execute();
			QDHttpCallback cb = callback;
			if (cb != null) {
				HttpRequestManager.handleLoginResponse(cb, response);
			}

			if (!response.isSuccessful()) {
				// A 416 (range not satisfiable) means the stored offset is unusable, so the temp
				// file is dropped and the next attempt starts from zero.
				if (response.code() == 416) {
					tempfile.delete();
				}
				resp = HttpResponseParser.parse(response);
				return resp;
			}

			// Only a 206 reply continues the bytes on disk; any other success rewrites from zero.
			long bytesRead = response.code() == 206 ? tempfile.length() : 0L;
			outputstream = new FileOutputStream(tempfile, bytesRead > 0L);
			inputstream = response.body().byteStream();
			long contentLength = response.body().contentLength();
			// Expected final size: a 206 carrying 3000 bytes after a 5000-byte temp file gives
			// 8000; an unknown length (-1) makes the loop read until the stream ends.
			long position = contentLength < 0 ? -1L : contentLength + bytesRead;
			progressRun.totalLength = position;

			byte buffer[] = new byte[1024];
			HttpRequestManager.mainHandler.postDelayed(progressRun, 500);
			while (position < 0 || bytesRead < position) {
				int numread = inputstream.read(buffer, 0, 1024);
				if (numread <= 0) {
					break;
				}
				// Checked after each read and before writing; the temp file is left in place, so a
				// later run can resume from it.
				if (cancelled) {
					return new QDHttpResp(false, -10013);
				}
				outputstream.write(buffer, 0, numread);
				bytesRead += numread;
				progressRun.downloadedLength = bytesRead;
			}
			// A known size that was not reached, for example because the stream ended early,
			// deletes the partial file and fails with -10012.
			if (position >= 0 && bytesRead != position) {
				tempfile.delete();
				resp = new QDHttpResp(false, -10012);
			} else {
				tempfile.renameTo(new File(filePath));
				resp = new QDHttpResp(true, 200, 2, "ok", -1L);
			}
		} catch (IOException ex) {
			QDLog.exception(ex);
			resp = HttpResponseParser.parse(ex);
		} catch (Exception ex) {
			QDLog.exception(ex);
			resp = new QDHttpResp(false, -10001);
		} finally {
			// Runs on every exit, including the early returns, so no progress update fires after
			// download() returns.
			HttpRequestManager.mainHandler.removeCallbacks(progressRun);
			if (response != null && response.body() != null) {
				response.body().close();
			}
			if (outputstream != null) {
				try {
					outputstream.close();
				} catch (IOException ex) {
					QDLog.exception(ex);
				}
			}
		}
		return resp;
	}

	@Override
	public void cancel() {
		callback = null;
	}

	public void setCancelled() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

}

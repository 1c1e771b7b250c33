/*
 * Loads a bitmap for a URL by checking, in order, the in-memory BitmapCache, then the image
 * pipeline's disk caches when useLocalCache is set, and finally the network through the shared
 * OkHttp client. run() posts a start runnable only when a callback is attached and hands the work
 * to the thread pool chosen by config.threadPoolId. execute() performs the lookup and returns the
 * result as a QDHttpResp. cancel() detaches the callback.
 */
package com.jaltelio.QDReader.core.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.request.ImageRequest;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.bitmap.BitmapCache;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.IOException;

public class ImageLoadTask implements Cancellable, Runnable {
	QDHttpCallback callback;
	private String tag;
	private String url;
	private RequestConfig config;

	public ImageLoadTask(String url, String tag, QDHttpCallback callback,
			RequestConfig config) {
		this.callback = callback;
		this.tag = tag;
		this.url = url;
		this.config = config;
	}

	@Override
	public void run() {
		if (callback != null)
			HttpRequestManager.mainHandler.post(new ImageLoadStartRunnable(this));
		QDThreadPool.getInstance(config.threadPoolId).submit(new ImageLoadWorker(this));
	}

	@Override
	public void cancel() {
		callback = null;
	}

	/**
	 * Looks the URL up under the pipeline's encoded cache key, first in the main disk cache and
	 * then in the small-image cache. Decoded bytes are also stored in BitmapCache, so the next
	 * execute() finds the bitmap in memory.
	 */
	private Bitmap loadFromCache() {
		Bitmap bitmap = null;
		com.facebook.cache.common.CacheKey CacheKey = com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(
				ImageRequest.fromUri(this.url));
		com.facebook.binaryresource.BinaryResource cacheResource = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(CacheKey);

		if (cacheResource == null) {
			cacheResource = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getSmallImageDiskStorageCache().getResource(CacheKey);
		}
		if (cacheResource != null) {
			byte[] bb = null;
			try {
				bb = cacheResource.read();
			} catch (Exception ex) {
				QDLog.exception(ex);
			}
			if (bb != null) {
				bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);
				BitmapCache.put(this.url, bitmap);
			}
		}
		return bitmap;

	}

	public QDHttpResp execute() {
		QDHttpResp resp;
		Bitmap bitmap = BitmapCache.get(this.url);
		// A recycled bitmap can no longer be drawn, so it counts as a cache miss.
		if (bitmap != null && !bitmap.isRecycled()) {
			resp = new QDHttpResp(true, bitmap, this.url);
		} else {

			if (this.config.useLocalCache) {

				bitmap = this.loadFromCache();
				if (bitmap != null) {
					return new QDHttpResp(true, bitmap, this.url);
				}
			}
			okhttp3.CacheControl.Builder cacheControl = new okhttp3.CacheControl.Builder();
			// Cache-only mode needs all three conditions: the SettingReadTextNoImage value is not
			// "1" (its default is "1"), no network is available and noImageWhenOffline is set.
			// OkHttp then answers from its cache or fails without going online.
			if (!"1".equals(QDConfig.getInstance().GetSetting(
					"SettingReadTextNoImage", "1"))
					&& !NetworkUtil.isNetworkAvailable(ApplicationContext
							.getInstance()) && this.config.noImageWhenOffline) {
				cacheControl.onlyIfCached();
			}
			okhttp3.Request request;
			try {
				request = new okhttp3.Request.Builder().cacheControl(cacheControl.build()).url(this.url).tag((Object) this.tag)
						.get().build();
			} catch (IllegalArgumentException ex) {
				QDLog.exception(ex);
				return new QDHttpResp(false, -20063);
			}

			try {
				okhttp3.Response response = HttpRequestManager.client.newCall(request).execute();
				resp = HttpResponseParser.parse(this.url, response);
			} catch (IOException ex) {
				QDLog.exception(ex);
				resp = HttpResponseParser.parse(ex);
			} catch (Exception ex) {
				QDLog.exception(ex);
				resp = new QDHttpResp(false, -10001);
			}
		}
		return resp;
	}
}

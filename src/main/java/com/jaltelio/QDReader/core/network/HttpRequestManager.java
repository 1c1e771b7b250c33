/*
 * Central HTTP front end. Async calls wrap the work in a Cancellable task, record it in the static
 * pendingRequests list under the caller Context's toString(), and submit it to a QDThreadPool.
 * Sync calls run on the caller's thread and return a QDHttpResp. All OkHttp traffic, including the
 * image pipeline, goes through one static client built in the static initializer, and every call
 * on an instance shares its RequestConfig.
 */
package com.jaltelio.QDReader.core.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;

public class HttpRequestManager implements HttpClientApi
{
	private RequestConfig params;
	/**
	 * Latest file download started by this instance; each download replaces it, so cancel() and
	 * isFinished() only see the most recent one.
	 */
	private FileDownloadTask currentTask;
	private static int TIMEOUT_MILLIS = 20000;
	public static okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
	public static okhttp3.OkHttpClient client;
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	private static ArrayList<RequestEntry> pendingRequests;
	/**
	 * Relies on textual order: TIMEOUT_MILLIS and clientBuilder are set above, before this block
	 * runs. The cache holds up to 30 MiB (31,457,280 bytes) under StoragePaths.getCacheDir(), and
	 * both timeouts are 20,000 ms.
	 */
	static
	{
		clientBuilder.cache(new okhttp3.Cache(new File(StoragePaths.getCacheDir()), 30L * 1024 * 1024));
		clientBuilder.authenticator(new NullAuthenticator());
		clientBuilder.connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
		clientBuilder.readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
		client = clientBuilder.build();
		pendingRequests = new ArrayList<RequestEntry>();
	}

	/**
	 * Must run before Fresco is used. Images are fetched through the shared OkHttp client, and the
	 * disk cache sits in the image folder under the CacheDirSupplier directory, capped at 40 MiB,
	 * then 10 MiB on low and 2 MiB on very low disk space.
	 */
	public static void initImagePipeline(Application application)
	{
		com.facebook.cache.disk.DiskCacheConfig diskCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(application)
				.setBaseDirectoryPathSupplier(new CacheDirSupplier()).setBaseDirectoryName(StoragePaths.getImageFolderName()).setMaxCacheSize(40L * 1024 * 1024)
				.setMaxCacheSizeOnLowDiskSpace(10L * 1024 * 1024).setMaxCacheSizeOnVeryLowDiskSpace(2L * 1024 * 1024).build();
		com.facebook.drawee.backends.pipeline.Fresco.initialize(application, com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(application)
				.setNetworkFetcher(new OkHttpImageFetcher(client)).setMainDiskCacheConfig(diskCacheConfig).build());
	}

	/**
	 * Only Activity contexts are handled, so any other Context leaves its requests in place. An
	 * entry matches when its tag equals context.toString(), the key the async methods stored, and
	 * every match is cancelled and removed.
	 */
	public static void cancelRequestsOf(Context context)
	{
		if (context instanceof Activity)
		{
			// Iterating over a copy lets matches be removed from pendingRequests without a
			// ConcurrentModificationException.
			ArrayList<RequestEntry> array = new ArrayList<RequestEntry>();
			array.addAll(pendingRequests);
			for(RequestEntry entry : array)
			{
				if(entry.tag.equals(context.toString()))
				{
					entry.task.cancel();
					pendingRequests.remove(entry);
				}
			}
			array.clear();
		}

	}
	
	/**
	 * Matches by reference, not equals, so only that exact task object is cancelled; if it was
	 * registered twice, both entries are removed.
	 */
	public static void cancelRequest(Cancellable task)
	{
		ArrayList<RequestEntry> array = new ArrayList<RequestEntry>();
		array.addAll(pendingRequests);
		for(RequestEntry entry : array)
		{
			if(entry.task == task)
			{
				entry.task.cancel();
				pendingRequests.remove(entry);
			}
		}
		array.clear();
	}

	public HttpRequestManager(RequestConfig params)
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.params = params;
	}

	/**
	 * Tracked under context.toString() so cancelRequestsOf can stop it; it goes to pool instance
	 * 0, while the other async methods pick the pool from params.sizeText.
	 */
	@Override
	public void getAsync(Context context, String url, QDHttpCallback callback)
	{
		String key = context.toString();
		ApiRequestTask task = new ApiRequestTask(url, key, callback, params);
		pendingRequests.add(new RequestEntry(this, key, task));
		QDThreadPool.getInstance(0).submit(task);
	}

	@Override
	public QDHttpResp getSync(String string)
	{
		// Runs on the calling thread and is never put in pendingRequests, so neither cancel method
		// can reach it.
		ApiRequestTask task = new ApiRequestTask(params);
		return task.request(null, string, 0);
	}

	@Override
	public void getWithParamsAsync(Context context, String url, ArrayList<NameValuePair> pairs, QDHttpCallback callback)
	{
		String key = context.toString();
		PostRequestTask task = new PostRequestTask(url, pairs, key, callback, params);
		pendingRequests.add(new RequestEntry(this, key, task));
		QDThreadPool.getInstance(params.sizeText).submit(task);
	}

	@Override
	public QDHttpResp getWithParams(final String url, final ArrayList<NameValuePair> pairs)
	{
		PostRequestTask task = new PostRequestTask(params);
		return task.execute(null, url, pairs);
	}

	@Override
	public QDHttpResp requestSync(final String url, final String filePath)
	{
		return requestSyncWithFlag(url, filePath, false);
	}

	@Override
	public QDHttpResp requestSyncWithFlag(final String url, final String filePath, boolean ignoreTryCount)
	{

		// The flags are written into this instance's shared params before the task is built and
		// stay set for later calls; postAsync overwrites them with its own values.
		params.tipView = ignoreTryCount;
		params.downloadReceiver = false;

		this.currentTask = new FileDownloadTask(url, filePath, params);
		QDHttpResp resp = currentTask.download();

		return resp;
	}

	@Override
	public void postAsync(Context context, final String url, final String filePath, final QDHttpCallback callback)
	{
		params.tipView = false;
		params.downloadReceiver = true;

		String key = context.toString();
		currentTask = new FileDownloadTask(url, filePath, callback, params);
		pendingRequests.add(new RequestEntry(this, key, currentTask));
		QDThreadPool.getInstance(params.sizeText).submit(currentTask);

	}

	@Override
	public void cancel()
	{
		if (currentTask != null)
			currentTask.setCancelled();
	}

	/**
	 * Reports the latest download's cancelled flag, or true when no download has been started.
	 */
	@Override
	public boolean isFinished()
	{
		return currentTask != null ? currentTask.isCancelled() : true;
	}

	@Override
	public void getStreamAsync(Context context, String url, QDHttpCallback callback)
	{
		String key = context.toString();
		ImageLoadTask task = new ImageLoadTask(url, key, callback, params);
		pendingRequests.add(new RequestEntry(this, key, task));
		QDThreadPool.getInstance(params.sizeText).submit(task);
	}

	/**
	 * Sends the bytes as an application/octet-stream POST on the calling thread; an IOException is
	 * logged and turned into a QDHttpResp, so the caller gets a result instead.
	 */
	@Override
	public QDHttpResp postBytes(final String url, final byte[] bytes)
	{
		okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), bytes);
		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		addCommonHeaders(builder, params);
		builder.url(url);
		builder.post(body);
		okhttp3.Request request = builder.build();

		QDHttpResp result;
		try
		{
			okhttp3.Response response = client.newCall(request).execute();
			result = HttpResponseParser.parse(response);
		}
		catch (IOException e)
		{
			QDLog.exception(e);
			result = HttpResponseParser.parseException(e);
		}

		return result;

	}

	/**
	 * Each pair becomes a text field, and a null list adds none. The file goes in a part named
	 * pic, with the full fileUrl as filename. It is typed image/jpg only when the lowercased path
	 * ends in jpg, so a.JPG gets image/jpg but a.jpeg gets image/png.
	 */
	@Override
	public QDHttpResp uploadImage(String url, ArrayList<NameValuePair> pairs, String fileUrl)
	{
		okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
		builder.setType(okhttp3.MultipartBody.FORM);
		if (pairs != null)
		{
			for (NameValuePair pair : pairs)
				builder.addFormDataPart(pair.getName(), pair.getValue());
		}
		File file = new File(fileUrl);
		builder.addFormDataPart("pic", fileUrl,
				okhttp3.RequestBody.create(fileUrl.toLowerCase().endsWith("jpg") ? okhttp3.MediaType.parse("image/jpg") : okhttp3.MediaType.parse("image/png"), file));
		okhttp3.Request.Builder request = new okhttp3.Request.Builder();
		request.url(url);
		request.post(builder.build());
		QDHttpResp resp;
		addCommonHeaders(request, params);
		try
		{
			okhttp3.Response response = client.newCall(request.build()).execute();
			resp = HttpResponseParser.parse(response);
		}
		catch (IOException e)
		{
			QDLog.exception(e);
			resp = HttpResponseParser.parseException(e);
		}

		return resp;
	}
	
	/**
	 * Cookie and QDInfo are added only when non-empty, but User-Agent always is. With agent X in
	 * the background it becomes X/Background=true. With no agent it is Background=true in the
	 * background and an empty string otherwise.
	 */
	public static void addCommonHeaders(okhttp3.Request.Builder builder, RequestConfig params)
	{
		String cookie = CookieStore.getInstance().getCookie();
		if (cookie != null && cookie.length() > 0)
		{
			builder.addHeader("Cookie", cookie);
		}
		
		String qdInfo = AppConfig.getInstance().getQdInfo();
		if (qdInfo != null && qdInfo.length() > 0)
		{
			builder.addHeader("QDInfo", qdInfo);
		}
		
		String userAgent = AppConfig.getInstance().getUserAgent();
		if (userAgent != null && userAgent.length() > 0)
		{
			builder.addHeader("User-Agent", params.background ? userAgent + "/Background=true" : userAgent);
		}
		else if (params.background)
		{
			builder.addHeader("User-Agent", "Background=true");
		}
		else
		{
			builder.addHeader("User-Agent", "");
		}
	}

	/**
	 * The token is read only when a callback is given. For cmfuToken=abc; Path=/ the text from the
	 * first semicolon on is dropped, and the split at the first = (limit 2, so later = signs stay
	 * in the value) yields cmfuToken and abc, which is saved.
	 */
	public static void handleLoginResponse(QDHttpCallback callback, okhttp3.Response response)
	{
		/* 拦截保存CmfuToken */
		if (response != null)
		{
			if (callback != null)
			{
				String cookieString = response.header("Set-Cookie");
				if (cookieString != null)
				{
					if (cookieString.indexOf(";") > 0)
					{
						cookieString = cookieString.substring(0, cookieString.indexOf(";")).trim();
					}

					String[] splitCookies = cookieString.split("=", 2);
					if ("cmfuToken".equalsIgnoreCase(splitCookies[0]))
					{
						String cmfuToken = splitCookies[1];
						QDLog.d("cmfuToken===========" + cmfuToken);
						CookieStore.getInstance().saveCmfuToken(cmfuToken);
					}
				}
			}

			boolean clearSession = false;
			// When code() is 401 the callback always runs on the main thread, but the session is
			// cleared only if message() also equals "LoginFailed".
			if (response.code() == 401 && "LoginFailed".equals(response.message()))
			{
				clearSession = true;
			}

			if (response.code() == 401)
			{
				mainHandler.post(new LoginCallbackRunnable(callback, clearSession));
			}
		}
	}
}

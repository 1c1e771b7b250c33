package com.jaltelio.QDReader.core.network;

import android.app.Application;
import android.content.Context;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The app's way to its server. One instance makes one kind of request, set up with the setters
 * first. Calls that take a callback run on a worker thread and report to the callback on the main
 * thread (or on the calling thread after setSync(true)); the others run on the calling thread and
 * return the result. "post" and "request" send their parameters as a form POST; a null list sends
 * an empty form. Every request carries the session cookie; a 401 reply calls the callback's
 * onLogin, and with the reason "LoginFailed" also ends the session (LoginManager.clearLogin).
 */
public class QDHttp {
    private final RequestConfig config = new RequestConfig();
    private final HttpClientApi client;
    /**
     * A GET asks the network straight away instead of delivering the cached copy first.
     */
    private boolean forceRefresh = true;
    private boolean sync;
    private boolean showLoading;

    public QDHttp() {
        this(false);
    }

    /**
     * background marks the requests of a background job (User-Agent ".../Background=true").
     */
    public QDHttp(boolean background) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        config.background = background;
        client = new HttpRequestManager(config);
    }

    /**
     * Sets up the image pipeline on the shared client; once, when the application starts.
     */
    public static void init(Application application) {
        HttpRequestManager.initImagePipeline(application);
    }

    /**
     * Drops the callbacks of every request the activity started that has not finished.
     */
    public static void cancelAll(Context activity) {
        HttpRequestManager.cancelRequestsOf(activity);
    }

    public void setUseCache(boolean useCache) {
        config.useCache = useCache;
    }

    public void setCacheEnabled(boolean enabled) {
        setUseCache(enabled);
    }

    public void setSaveCache(boolean saveCache) {
        config.noStore = !saveCache;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setForceLoad(boolean forceLoad) {
        setForceRefresh(forceLoad);
    }

    public void setSessionEnabled(boolean enabled) {
        setForceRefresh(enabled);
    }

    public void setShowToast(boolean show) {
        setForceRefresh(show);
    }

    public void setShowErrorToast(boolean show) {
        setForceRefresh(show);
    }

    public void setCacheFirst(boolean cacheFirst) {
        setForceRefresh(!cacheFirst);
    }

    public void setReadCacheFirst(boolean cacheFirst) {
        setCacheFirst(cacheFirst);
    }

    public void setReadCache(boolean readCache) {
        setCacheFirst(readCache);
    }

    public void setLoadFromCache(boolean loadFromCache) {
        setCacheFirst(loadFromCache);
    }

    public void setLazyLoad(boolean lazyLoad) {
        setCacheFirst(lazyLoad);
    }

    public void setRetry(boolean retry) {
        config.tipView = !retry;
    }

    public void setRetryEnabled(boolean retry) {
        setRetry(retry);
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setRawResponse(boolean raw) {
        config.executorSetting = raw;
    }

    /**
     * The pool that runs this instance's requests (QDThreadPool type).
     */
    public void setDownloadMode(int mode) {
        config.sizeText = mode;
    }

    private void prepare() {
        config.cacheFirst = config.useCache && !forceRefresh;
    }

    private static ArrayList<NameValuePair> toPairs(List<? extends NameValuePair> params) {
        return params == null ? null : new ArrayList<NameValuePair>(params);
    }

    /**
     * Hands a result obtained on the calling thread to the callback, as the workers would.
     */
    private static QDHttpResp deliver(QDHttpCallback callback, QDHttpResp resp) {
        if (callback != null) {
            callback.beforeStart();
            callback.onStart();
            if (resp.isSuccess()) {
                callback.beforeSuccess(resp);
                callback.onSuccess(resp);
            } else {
                callback.onError(resp);
            }
        }
        return resp;
    }

    public QDHttpResp get(Context context, String url, QDHttpCallback callback) {
        prepare();
        if (sync) {
            return deliver(callback, client.getSync(url));
        }
        client.getAsync(context, url, callback);
        return null;
    }

    public QDHttpResp get(String url) {
        prepare();
        return client.getSync(url);
    }

    public QDHttpResp getSync(String url) {
        return get(url);
    }

    /**
     * Downloads url by GET to filePath, resuming a partial "filePath.temp".
     */
    public QDHttpResp getSyncWithKey(String url, String filePath) {
        config.isGet = true;
        return client.requestSync(url, filePath);
    }

    /**
     * Loads an image; the callback's result holds the Bitmap (getResult). With a null callback
     * the image only goes to the caches.
     */
    public void getBitmap(Context context, String url, QDHttpCallback callback) {
        client.getStreamAsync(context, url, callback);
    }

    public QDHttpResp post(Context context, String url, List<? extends NameValuePair> params, QDHttpCallback callback) {
        prepare();
        if (sync) {
            return deliver(callback, client.getWithParams(url, toPairs(params)));
        }
        client.getWithParamsAsync(context, url, toPairs(params), callback);
        return null;
    }

    public QDHttpResp post(String url, List<? extends NameValuePair> params) {
        prepare();
        return client.getWithParams(url, toPairs(params));
    }

    /**
     * Posts data as application/octet-stream.
     */
    public QDHttpResp post(String url, byte[] data) {
        return client.postBytes(url, data);
    }

    public QDHttpResp postSync(String url, List<? extends NameValuePair> params) {
        return post(url, params);
    }

    public QDHttpResp postAsync(Context context, String url, List<? extends NameValuePair> params, QDHttpCallback callback) {
        return post(context, url, params, callback);
    }

    public QDHttpResp request(Context context, String url, List<? extends NameValuePair> params, QDHttpCallback callback) {
        return post(context, url, params, callback);
    }

    public QDHttpResp request(String url, List<? extends NameValuePair> params) {
        return post(url, params);
    }

    public QDHttpResp requestSync(String url, List<? extends NameValuePair> params) {
        return post(url, params);
    }

    public QDHttpResp requestAsync(Context context, String url, List<? extends NameValuePair> params, QDHttpCallback callback) {
        return post(context, url, params, callback);
    }

    /**
     * Posts params and the file at filePath (part "pic") as multipart/form-data.
     */
    public QDHttpResp upload(String url, List<? extends NameValuePair> params, String filePath) {
        return client.uploadImage(url, toPairs(params), filePath);
    }

    public QDHttpResp uploadFile(String url, List<? extends NameValuePair> params, String filePath) {
        return upload(url, params, filePath);
    }

    /**
     * Downloads url to filePath on a worker thread: by GET when isGet, else by an empty form
     * POST; overwrite starts again instead of resuming. The callback hears onLoading every
     * 500 ms, and onStop after cancel().
     */
    public void download(Context context, String url, String filePath, QDHttpCallback callback,
            boolean isGet, boolean overwrite) {
        config.isGet = isGet;
        config.overwrite = overwrite;
        client.postAsync(context, url, filePath, callback);
    }

    /**
     * Stops this instance's download.
     */
    public void cancel() {
        client.cancel();
    }
}

package com.jaltelio.QDReader.core.network;

import android.os.AsyncTask;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * One request of QDHttpClient on a pool thread. Its parameters are the request (or a URL for a
 * plain GET), then optionally the file path the body is stored at, a debug flag that logs the
 * reply, and a cache flag that keeps the body in ResponseCache. The callback hears onStart, then
 * onSuccess or onError (and onLogin for a 401) on the main thread.
 */
class HttpTask extends AsyncTask<Object, Void, QDHttpResp> {
    private final QDHttpClient owner;
    private final DefaultHttpClient client;
    private final HttpContext context;
    private final String charset;
    private final boolean saveCache;
    private final boolean raw;
    private final String postBody;
    private String url;
    private QDHttpCallback callback;

    HttpTask(QDHttpClient owner, DefaultHttpClient client, HttpContext context, QDHttpCallback callback,
            String charset, boolean saveCache, boolean raw, String postBody) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.owner = owner;
        this.client = client;
        this.context = context;
        this.callback = callback;
        this.charset = charset;
        this.saveCache = saveCache;
        this.raw = raw;
        this.postBody = postBody;
    }

    /**
     * A GET of url on a client of its own; with useCache a body already in ResponseCache answers
     * it without a request (see shouldExecute).
     */
    HttpTask(String url, boolean useCache, QDHttpCallback callback) {
        this(null, new DefaultHttpClient(), new BasicHttpContext(), callback, "utf-8", useCache, false, null);
        this.url = url;
    }

    /**
     * False when a body cached for the URL has been handed to the callback instead.
     */
    boolean shouldExecute() {
        String body = saveCache && url != null ? ResponseCache.getInstance().get(url) : null;
        if (body == null) {
            return true;
        }
        QDHttpResp resp = new QDHttpResp(true, 200, 1, body, body.length());
        if (callback != null) {
            callback.beforeSuccess(resp);
            callback.onSuccess(resp);
        }
        return false;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected QDHttpResp doInBackground(Object... params) {
        HttpUriRequest request = params[0] instanceof String ? new HttpGet((String) params[0]) : (HttpUriRequest) params[0];
        String key = params.length > 1 ? (String) params[1] : null;
        boolean debug = params.length > 2 && Boolean.TRUE.equals(params[2]);
        boolean cache = saveCache || (params.length > 3 && Boolean.TRUE.equals(params[3]));
        if (callback != null) {
            callback.beforeStart();
        }
        long startTime = System.currentTimeMillis();
        RequestExecutor executor = new RequestExecutor(client, context, charset, raw);
        QDHttpResp resp = key != null ? executor.download(request, key) : executor.execute(request, postBody);
        if (owner != null) {
            owner.logRequest(request.getURI().toString(), postBody == null ? "" : postBody, Long.valueOf(startTime), resp);
        }
        if (debug) {
            QDLog.d(request.getURI() + " " + resp.getCode() + " " + resp.getData());
        }
        if (resp.isSuccess()) {
            if (cache && key == null) {
                ResponseCache.getInstance().put(request.getURI().toString(), resp.getData());
            }
            if (callback != null) {
                callback.beforeSuccess(resp);
            }
        }
        return resp;
    }

    @Override
    protected void onPostExecute(QDHttpResp resp) {
        QDHttpCallback cb = callback;
        if (cb != null) {
            if (resp.getCode() == 401) {
                cb.onLogin();
                if ("LoginFailed".equals(resp.getDetail())) {
                    LoginManager.clearLogin();
                }
            }
            if (resp.isSuccess()) {
                cb.onSuccess(resp);
            } else {
                cb.onError(resp);
            }
        }
        QDHttpClient.cancelTask(this);
    }

    boolean isFinished() {
        return getStatus() == Status.FINISHED || isCancelled();
    }

    /**
     * Drops the callback and stops the task.
     */
    void release() {
        callback = null;
        cancel(true);
    }
}

/*
 * Wraps one Apache DefaultHttpClient, set up with fixed timeouts, pool limits, a retry handler and
 * request/response interceptors. It offers blocking and async GET and POST calls for forms, text,
 * bytes and multipart uploads. Each call first merges cookie, QDInfo and User-Agent into the
 * instance's headers map, which HeaderInterceptor copies onto the request as it goes out. Blocking
 * calls run a RequestExecutor on the caller's thread; async calls start an HttpTask on a
 * QDThreadPool executor. Async tasks started from an Activity go into a static list so that
 * cancelForActivity or cancelTask can release them.
 */
package com.jaltelio.QDReader.core.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.monitor.HttpMonitor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;
import org.apache.http.util.EntityUtils;

public class QDHttpClient implements HttpClientApi {
    /**
     * Shared by every instance. trackTask adds to it, and only cancelForActivity and cancelTask
     * remove entries, so a finished task stays listed until one of them runs.
     */
    private static ArrayList<TaskRecord> activeTasks;
    /**
     * Generated once when the class loads, so every multipart body from every instance uses the
     * same boundary for the life of the process.
     */
    private static final String boundary = generateBoundary();
    private static final String boundaryDelimiter = "--" + boundary;
    private static final String closingDelimiter = "--" + boundary + "--";
    /**
     * Set only by cachedGetAsync; unlike currentTask, it is not seen by cancel or isFinished.
     */
    private HttpTask asyncTask;
    /**
     * Last GET built by getAsync or getSync; toString prints its URL. It is never reset, so it
     * keeps the old request after later calls.
     */
    private HttpGet getRequest;
    private String charset;
    private final HttpContext httpContext;
    private final DefaultHttpClient httpClient;
    /**
     * Last form POST built by postFormAsync or postFormSync. postText, postBytes and postMultipart
     * use local requests and leave it unchanged, and toString prefers it over getRequest.
     */
    private HttpPost postRequest;
    /**
     * Latest task from startTask or startTaskWithFlags. Each async start replaces it, so cancel
     * and isFinished only reach the most recent one.
     */
    private HttpTask currentTask;
    private boolean useCache;
    /**
     * When true, applyDefaultHeaders appends "/Background=true" to the User-Agent; the constructor
     * sets it false and this class never changes it.
     */
    private boolean background;
    /**
     * Headers sent with every request of this instance. Entries persist between calls, and a put
     * with the same key replaces the old value.
     */
    final Map<String, String> headers;
    private static int maxConnectionsPerRoute;
    private static int timeout;
    /**
     * Written by HeaderInterceptor for each request this client sends; read when request headers
     * are logged.
     */
    HttpRequest lastRequest;
    HttpResponse lastResponse;
    /**
     * Supplies gzipEnabled, logEnabled, the executor and task settings, the thread pool type, and
     * the debug and cache flags for getAsyncWithKey.
     */
    RequestConfig config;
    private static int retryCount;

    public QDHttpClient(RequestConfig config)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        charset = "utf-8";
        useCache = true;
        background = false;
        this.config = config;
        // The single 20,000 ms timeout from the static block bounds the wait for a pooled
        // connection, the connect and each socket read.
        HttpParams httpParams = new BasicHttpParams();
        ConnManagerParams.setTimeout(httpParams, timeout);
        // Both limits are 10, so one host can use the whole pool; an eleventh concurrent request
        // waits up to the timeout for a free connection.
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnectionsPerRoute));
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(),443));
        // A pooled, multi-threaded connection manager, since async tasks on pool threads all share
        // this one client.
        ClientConnectionManager cManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        // One synchronized context is reused by every request of this instance, blocking and async
        // alike.
        httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        httpClient = new DefaultHttpClient(cManager, httpParams);
        httpClient.addRequestInterceptor(new HeaderInterceptor(this));
        httpClient.addResponseInterceptor(new ResponseInterceptor(this));
        httpClient.setHttpRequestRetryHandler(new RetryHandler(retryCount));
        this.headers = new HashMap<String, String>();
    }

    public static void cancelForActivity(Context ctx) {
        if ((ctx != null) && ((ctx instanceof Activity))) {
            // Only Activity contexts are handled, because trackTask records nothing else. Every
            // record whose stored string equals ctx.toString() is released and removed.
            for (Iterator iter = activeTasks.iterator(); iter.hasNext(); ) {
                TaskRecord tsk = (TaskRecord) iter.next();
                if ((ctx != null) && (tsk.activityName.equals(ctx.toString()))) {
                    tsk.task.release();
                    iter.remove();
                }
            }
        }
    }

    public static void cancelTask(HttpTask task) {
        if (task == null) {
            return;
        }

        for (Iterator iter = activeTasks.iterator(); iter.hasNext(); ) {
            TaskRecord tsk = (TaskRecord) iter.next();
            // Matches by reference; a task that was never tracked, such as one started without an
            // Activity, is not released here.
            if ((tsk != null) && (tsk.task == task)) {
                tsk.task.release();
                iter.remove();
            }
        }
    }

    public static void initImagePipeline(Application application) {
        // Disk cache capped at 40 MB, shrinking to 10 MB on low and 2 MB on very low disk space.
        // It is stored under the image folder name in the directory that CacheDirSupplier gives.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(application)
                .setBaseDirectoryPathSupplier(new CacheDirSupplier())
                .setBaseDirectoryName(StoragePaths.getImageFolderName())
                .setMaxCacheSize(40 * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(10 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(2 * 1024 * 1024)
                .build();

        // Images are fetched by HttpImageFetcher instead of Fresco's default network fetcher.
        ImagePipelineConfig config = ImagePipelineConfig
                .newBuilder(application)
                .setNetworkFetcher(new HttpImageFetcher())
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
        // Fresco has to be initialized before its image views are inflated.
        Fresco.initialize(application, config);
    }

    public void addHeader(String key, String value) {
        // Stays in effect for all later requests from this instance, not just the next one.
        this.headers.put(key, value);
    }

    private void applyDefaultHeaders() {
        // Cookie and QDInfo are added only when non-empty and are never removed, so an earlier
        // value keeps being sent. For example, a cookie "a=1" set by one call still goes out on a
        // later call that finds no cookie.
        String cookie = CookieStore.getInstance().getCookie();
        if ((cookie != null) && (cookie.length() > 0)) {
            addHeader("Cookie", cookie);
        }
        String qdInfo = AppConfig.getInstance().getQDInfo();
        if ((qdInfo != null) && (qdInfo.length() > 0)) {
            addHeader("QDInfo", qdInfo);
        }
        String userAgent = AppConfig.getInstance().getUserAgent();
        if ((userAgent != null) && (userAgent.length() > 0)) {
            // User-Agent is always overwritten: "UA/1.0" becomes "UA/1.0/Background=true" in
            // background mode. With no agent it is "Background=true" or an empty string.
            addHeader("User-Agent", background ? userAgent + "/Background=true" : userAgent);
        } else {
            addHeader("User-Agent", background ? "Background=true" : "");
        }
    }

    @Override
    public void postFormAsync(Context ctx, String url, ArrayList<NameValuePair> params, QDHttpCallback callback) {
        applyDefaultHeaders();
        if (params != null) {
            String loggedParams = "";
            for (NameValuePair p : params) {
                loggedParams = loggedParams + p.getName() + "_" + p.getValue() + "&";
            }
        }
        try {
            // A null params list becomes an empty one, so the POST goes out with an empty form
            // body.
            ArrayList ps = new ArrayList();
            if (params != null) {
                ps = params;
            }
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(ps, "UTF-8");
            this.postRequest = new HttpPost(url);
            // Turns off the 100-continue handshake, so the body is sent with the headers without
            // waiting for an interim reply.
            this.postRequest.getParams().setBooleanParameter("http.protocol.expect-continue", false);
            this.postRequest.setEntity(entity);
            // postBody is null, so the task has no body string beside the form entity.
            startTask(ctx, this.postRequest, callback, null);
        } catch (UnsupportedEncodingException ex) {
            // Construction errors go straight to callback.onError on the calling thread: -10003
            // for an unsupported encoding and -10002 for any other exception. With a null callback
            // they are only logged.
            QDLog.exception(ex);
            if (callback != null) {
                callback.onError(new QDHttpResp(false, -10003));
            }
        } catch (Exception ex) {
            QDLog.exception(ex);
            if (callback != null) {
                callback.onError(new QDHttpResp(false, -10002));
            }
        }
    }

    @Override
    public QDHttpResp postFormSync(String url, ArrayList<NameValuePair> params) {
        // The main-thread check runs only when AppConfig reports debug, and it sits outside the
        // try, so its RuntimeException reaches the caller. getSync, postTextWithFlag and postBytes
        // put the same check inside the try and return -10002 instead.
        if (AppConfig.getInstance().isDebug()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("can not call this in main thread");
            }
        }
        long startTime = System.currentTimeMillis();
        QDHttpResp resp = null;
        applyDefaultHeaders();
        // Parameters are flattened for the log as name_value& pairs: [a=1, b=2] gives "a_1&b_2&".
        String loggedParams = "";
        if (params != null) {
            for (NameValuePair p : params) {
                loggedParams = loggedParams + p.getName() + "_" + p.getValue() + "&";
            }
        }
        try
        {
            ArrayList ps = new ArrayList();
            if (params != null) {
                ps = params;
            }
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(ps, "UTF-8");
            this.postRequest = new HttpPost(url);
            this.postRequest.getParams().setBooleanParameter("http.protocol.expect-continue", false);
            this.postRequest.setEntity(entity);
            RequestExecutor executor = new RequestExecutor(httpClient, httpContext, charset, config.executorSetting);
            resp = executor.execute(this.postRequest, null);
        } catch (UnsupportedEncodingException ex) {
            QDLog.exception(ex);
            resp = new QDHttpResp(false, -10003);
        } catch (Exception ex) {
            QDLog.exception(ex);
            resp = new QDHttpResp(false, -10002);
        }

        // Called after success and failure alike, so error responses are logged too when logging
        // is enabled.
        logRequest(url, loggedParams, Long.valueOf(startTime), resp);

        return resp;
    }

    @Override
    public QDHttpResp postText(String url, String body) {
        return postTextWithFlag(url, body, false);
    }

    @Override
    public QDHttpResp postTextWithFlag(String url, String body, boolean gzip) {
        QDHttpResp resp = null;
        try {
            if (AppConfig.getInstance().isDebug()) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new RuntimeException("can not call this in main thread");
                }
            }
            applyDefaultHeaders();
            RequestExecutor executor = new RequestExecutor(httpClient, httpContext, charset, config.executorSetting);
            HttpPost postRequest = new HttpPost(url);
            // Setting identity here makes HeaderInterceptor skip its gzip Accept-Encoding for this
            // request.
            postRequest.setHeader("Accept-Encoding", "identity");
            // The body string and the gzip flag are handed to RequestExecutor; this method builds
            // no entity itself and does not call logRequest.
            resp = executor.execute(postRequest, body, gzip);
        } catch (Exception ex) {
            QDLog.exception(ex);
            resp = new QDHttpResp(false, -10002);
        }
        return resp;
    }

    @Override
    public void getAsync(Context ctx, String url, QDHttpCallback callback) {
        try {
            applyDefaultHeaders();
            this.getRequest = new HttpGet(url);
            startTask(ctx, this.getRequest, callback, null);
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(new QDHttpResp(false, -10002));
            }
        }
    }

    @Override
    public QDHttpResp getSync(String url) {
        QDHttpResp resp = null;
        try {
            if (AppConfig.getInstance().isDebug()) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new RuntimeException("can not call this in main thread");
                }
            }
            long startTime = System.currentTimeMillis();
            applyDefaultHeaders();
            RequestExecutor executor = new RequestExecutor(httpClient, httpContext, charset, config.executorSetting);
            this.getRequest = new HttpGet(url);
            resp = executor.execute(this.getRequest, null);

            // Logged only on success; an exception returns -10002 with neither a log entry nor
            // QDLog output.
            logRequest(url, "", Long.valueOf(startTime), resp);
        } catch (Exception ex) {
            resp = new QDHttpResp(false, -10002);
        }

        return resp;
    }

    public void logRequest(String url, String postBody, Long startTime, QDHttpResp resp) {
        // Does nothing unless config.logEnabled is set; resp must be non-null, because its code,
        // data and detail are read.
        if (config.logEnabled) {
            StringBuffer request = new StringBuffer();
            appendRequestHeaders(request);

            StringBuffer response = new StringBuffer();
            appendResponseHeaders(response);

            // Elapsed time is now minus startTime in milliseconds, cast to int. Request headers
            // come from whichever request HeaderInterceptor recorded last on this instance, which
            // under concurrent calls may belong to another call.
            HttpMonitor.record(url, postBody, (int) (System.currentTimeMillis() - startTime.longValue()), resp.getCode(), resp.getData(), resp.getDetail(), request.toString(), response.toString());
        }
    }

    @Override
    public void getAsyncWithKey(Context ctx, String url, String key, QDHttpCallback callback) {
        try {
            applyDefaultHeaders();
            HttpUriRequest getRequest = new HttpGet(url);
            getRequest.setHeader("Accept-Encoding", "identity");
            // key travels in the postBody slot, reaching both the HttpTask constructor and the
            // task's second execute argument. The config's debug and cache flags go with it.
            startTaskWithFlags(ctx, getRequest, callback, key, config.debugFlag, config.cacheFlag);
        } catch (Exception ex) {
            QDLog.exception(ex);
            if (callback != null) {
                callback.onError(new QDHttpResp(false, -10002));
            }
        }
    }

    @Override
    public void cancel() {
        if (this.currentTask != null) {
            // Only the latest task is cancelled, and it stays in activeTasks.
            this.currentTask.cancel(true);
        }
    }

    @Override
    public boolean isFinished() {
        if (this.currentTask != null) {
            return this.currentTask.isFinished();
        }
        return true;
    }

    @Override
    public void cachedGetAsync(Context ctx, String url, QDHttpCallback callback) {
        // This task is built from the URL, useCache and callback only, without this instance's
        // httpClient, context or headers, and applyDefaultHeaders is not called.
        this.asyncTask = new HttpTask(url, this.useCache, callback);
        // When shouldExecute returns false, nothing is started or tracked, and the callback gets
        // nothing from here.
        if (asyncTask.shouldExecute()) {
            // From API 11 the task runs on QDThreadPool.getInstance(1); older releases use the
            // plain execute call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                executeTask(this.asyncTask, url);
            } else {
                this.asyncTask.execute(url);
            }

            trackTask(ctx, this.asyncTask);
        }
    }

    @TargetApi(11)
    private void executeTask(HttpTask task, String url)
    {
        // Marked for API 11 because executeOnExecutor first appears there; the only caller checks
        // the SDK level before calling it.
        task.executeOnExecutor(
                QDThreadPool.getInstance(1), new Object[] {
                        url
                }
        );
    }

    @Override
    public QDHttpResp postBytes(String url, byte[] body) {
        QDHttpResp resp = null;
        try {
            if (AppConfig.getInstance().isDebug()) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new RuntimeException("can not call this in main thread");
                }
            }
            long startTime = System.currentTimeMillis();
            applyDefaultHeaders();
            // The byte array is sent as-is as the entity, with the 100-continue handshake turned
            // off.
            ByteArrayEntity b = new ByteArrayEntity(body);
            HttpPost postRequest = new HttpPost(url);
            postRequest.getParams().setBooleanParameter("http.protocol.expect-continue", false);
            postRequest.setEntity(b);
            RequestExecutor executor = new RequestExecutor(httpClient, httpContext, charset, config.executorSetting);
            resp = executor.execute(postRequest, null);
            logRequest(url, "post byte", Long.valueOf(startTime), resp);
        } catch (Exception ex) {
            QDLog.exception(ex);
            resp = new QDHttpResp(false, -10002);
        }
        return resp;
    }

    @Override
    public QDHttpResp postMultipart(String url, ArrayList<NameValuePair> params, String filePath) {
        if (AppConfig.getInstance().isDebug()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("can not call this in main thread");
            }
        }
        QDHttpResp resp = null;
        long startTime = System.currentTimeMillis();
        applyDefaultHeaders();
        HttpPost postRequest = new HttpPost(url);
        // The whole body, including the file, is built in memory before sending.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Fields are written first. writeFilePart writes the closing delimiter; for a null
            // filePath it is written here instead.
            writeFormFields(baos, params);
            // The header has to carry the same boundary that the parts below are written with.
            postRequest.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
            writeFilePart(baos, filePath);
            if (filePath == null) {
                baos.write(closingDelimiter.getBytes());
            }
            // With params [a=1] and no file, the body is "--B\r\ncontent-disposition: form-data;
            // name="a"\r\n\r\n1\r\n--B--", where B is the boundary.
            postRequest.setEntity(new ByteArrayEntity(baos.toByteArray()));
            postRequest.getParams().setBooleanParameter("http.protocol.expect-continue", false);
            RequestExecutor executor = new RequestExecutor(httpClient, httpContext, charset, config.executorSetting);
            resp = executor.execute(postRequest, null);
            logRequest(url, "post byte", Long.valueOf(startTime), resp);
        } catch (Exception ex) {
            QDLog.exception(ex);
            // Any failure, including a null params list or an unreadable file, returns -10010.
            resp = new QDHttpResp(false, -10010);
        }
        return resp;
    }

    private void writeFormFields(OutputStream output, ArrayList<NameValuePair> params) throws IOException {

        // params must be non-null; a null list throws here, which postMultipart reports as -10010.
        // Each part ends with "\r\n", and the next boundary line follows directly.
        for (int i = 0; i < params.size(); i++) {
            NameValuePair p = params.get(i);
            String key = p.getName();
            StringBuilder sb = new StringBuilder(10);
            sb.setLength(0);
            sb.append(boundaryDelimiter).append("\r\n");
            sb.append("content-disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
            sb.append(p.getValue()).append("\r\n");
            // Encoded with the platform default charset, so the bytes of non-ASCII names and
            // values depend on the device setting.
            byte[] bytes = sb.toString().getBytes();
            try {
                output.write(bytes);
            } catch (IOException ex) {
                throw ex;
            }
        }
    }

    // Builds a time-based multipart boundary.
    private static String generateBoundary() {
        // Appends one character for each i from 1 to 11, chosen by (now + i) mod 3. A result of 1
        // gives an uppercase letter counted from 'A' by n mod 26, and 2 gives a lowercase letter
        // counted from 'a'. For 0, the cast binds before %, so the char value's remainder by 9 is
        // an int and is appended as a decimal digit. Since n rises by 1 each step, the three kinds
        // rotate.
        StringBuffer buf = new StringBuffer();
        for (int i = 1; i < 12; i++) {
            long n = System.currentTimeMillis() + i;
            if (n % 3L == 0L)
                buf.append(((char) (int) n % '\t'));
            else if (n % 3L == 1L)
                buf.append(((char) (int) (n % 26L + 65L)));
            else {
                buf.append(((char) (int) (n % 26L + 97L)));
            }

        }

        return buf.toString();
    }

    /**
     * A null file writes nothing. Otherwise it writes a part named "pic" with the given path as
     * filename and a fixed image/jpg type. The file is copied in 51,200-byte chunks, followed by
     * "\r\n" and then closingDelimiter, with no trailing line break.
     */
    private void writeFilePart(OutputStream output, String file) throws IOException {
        if (file == null)
            return;
        StringBuilder sb = new StringBuilder();
        sb.append(boundaryDelimiter).append("\r\n");
        // The filename is the full path exactly as passed, not just its last segment.
        sb.append("Content-Disposition: form-data; name=\"pic\"; filename=\"").append(file).append("\"\r\n");
        sb.append("Content-Type: ").append("image/jpg").append("\r\n\r\n");
        byte[] bytes = sb.toString().getBytes();
        try {
            output.write(bytes);
        } catch (IOException ex) {
            throw ex;
        }
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            byte[] buffer = new byte[1024 * 50];
            int bytesRead = 0;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }

            bytes = "\r\n".getBytes();
            output.write(bytes);

            bytes = closingDelimiter.getBytes();
            output.write(bytes);
        } catch (IOException ex) {
            throw ex;
        } finally {
            // The input is closed even when a read or write fails; an error from close is
            // rethrown.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    throw ex;
                }
            }
        }
    }

    @SuppressLint({"NewApi"})
    private void startTask(Context ctx, HttpUriRequest request, QDHttpCallback callback, String postBody) {
        // Each async call gets a new HttpTask that shares this instance's httpClient and
        // httpContext; the previous currentTask is replaced without being cancelled.
        this.currentTask = new HttpTask(this, httpClient, httpContext, callback, charset, config.taskSetting, config.executorSetting, postBody);
        // The executor comes from config.threadPoolType, and the request is the only execute
        // argument.
        this.currentTask.executeOnExecutor(
                QDThreadPool.getInstance(
                        config.threadPoolType
                ),
                new Object[] {request}
        );

        // Tracking happens after the task has started, so with a Context that is not an Activity
        // the task still runs, just untracked.
        trackTask(ctx, this.currentTask);
    }

    private void trackTask(Context ctx, HttpTask task) {
        if ((ctx != null) && ((ctx instanceof Activity)) && (task != null)) {
            TaskRecord tr = new TaskRecord(this);
            tr.task = task;
            // Only the Context's toString is kept, not the Context itself, so the list holds no
            // reference to the Activity.
            tr.activityName = ctx.toString();
            activeTasks.add(tr);
        }
    }

    @SuppressLint({"NewApi"})
    private void startTaskWithFlags(Context ctx, HttpUriRequest request, QDHttpCallback callback, String postBody,
                                    boolean debug, boolean cache) {
        this.currentTask = new HttpTask(this, httpClient, httpContext, callback, charset, config.taskSetting, config.executorSetting, postBody);
        // Passes four execute arguments instead of startTask's one: the request, postBody, and the
        // debug and cache flags as Booleans.
        this.currentTask.executeOnExecutor(
                QDThreadPool.getInstance(
                        config.threadPoolType
                ),
                new Object[] {request, postBody, Boolean.valueOf(debug), Boolean.valueOf(cache)}
        );

        trackTask(ctx, this.currentTask);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // POST wins when both are set, and neither field is cleared, so after postFormSync a later
        // getSync still prints the POST URL and params.
        if (this.postRequest != null)
            appendPostLog(sb);
        else if (this.getRequest != null) {
            appendGetLog(sb);
        }
        sb.append("Request:Headers \n");
        appendRequestHeaders(sb);
        sb.append("Response:Headers \n");
        appendResponseHeaders(sb);

        return sb.toString();
    }

    private void appendPostLog(StringBuffer sb) {
        if (this.postRequest != null) {
            sb.append("Request:Urls \n");
            sb.append("    ");
            sb.append(this.postRequest.getURI().toString());
            sb.append("\n");
            try {
                sb.append("Params \n");
                sb.append("    ");
                // Reads the stored form entity back as text; on failure the error is logged and
                // the Params line is left without its value.
                sb.append(EntityUtils.toString(this.postRequest.getEntity()));
                sb.append("\n");
            } catch (Exception ex) {
                QDLog.exception(ex);
            }
        }
    }

    private void appendGetLog(StringBuffer sb) {
        if (this.getRequest != null) {
            sb.append("Request:Urls \n");
            try {
                sb.append("    ");
                sb.append(this.getRequest.getURI().toString());
                sb.append("\n");
            } catch (Exception ex) {
                QDLog.exception(ex);
            }
        }
    }

    private void appendRequestHeaders(StringBuffer sb) {
        if (this.lastRequest != null) {
            for (Header h : this.lastRequest.getAllHeaders()) {
                sb.append("    ");
                sb.append(h.toString());
                sb.append("\n");
            }
        }
    }

    private void appendResponseHeaders(StringBuffer sb)
    {
        if (this.lastResponse != null)
            for (Header h : this.lastResponse.getAllHeaders()) {
                sb.append("    ");
                sb.append(h.toString());
                sb.append("\n");
            }
    }

    static {
        // Runs before any constructor, so every instance gets 10 connections per route, a 20,000
        // ms timeout and 5 retries; activeTasks starts empty.
        maxConnectionsPerRoute = 10;
        timeout = 20000;
        retryCount = 5;

        activeTasks = new ArrayList<TaskRecord>();
    }
}

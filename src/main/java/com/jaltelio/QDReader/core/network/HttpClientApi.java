package com.jaltelio.QDReader.core.network;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * The calls a transport offers. HttpRequestManager (OkHttp) and QDHttpClient (Apache) implement
 * it; a call one of them lacks falls back to its counterpart below.
 */
public interface HttpClientApi {
    void getAsync(Context context, String url, QDHttpCallback callback);

    QDHttpResp getSync(String url);

    QDHttpResp postBytes(String url, byte[] bytes);

    void cancel();

    boolean isFinished();

    /**
     * A GET that may be answered from ResponseCache.
     */
    default void cachedGetAsync(Context context, String url, QDHttpCallback callback) {
        getAsync(context, url, callback);
    }

    /**
     * A GET whose body is stored at the file path "key".
     */
    default void getAsyncWithKey(Context context, String url, String key, QDHttpCallback callback) {
        postAsync(context, url, key, callback);
    }

    /**
     * An image GET.
     */
    default void getStreamAsync(Context context, String url, QDHttpCallback callback) {
        getAsync(context, url, callback);
    }

    default QDHttpResp getWithParams(String url, ArrayList<NameValuePair> pairs) {
        return postFormSync(url, pairs);
    }

    default void getWithParamsAsync(Context context, String url, ArrayList<NameValuePair> pairs, QDHttpCallback callback) {
        postFormAsync(context, url, pairs, callback);
    }

    /**
     * Downloads url to filePath, reporting to callback.
     */
    default void postAsync(Context context, String url, String filePath, QDHttpCallback callback) {
        getAsyncWithKey(context, url, filePath, callback);
    }

    default void postFormAsync(Context context, String url, ArrayList<NameValuePair> pairs, QDHttpCallback callback) {
        getWithParamsAsync(context, url, pairs, callback);
    }

    default QDHttpResp postFormSync(String url, ArrayList<NameValuePair> pairs) {
        return getWithParams(url, pairs);
    }

    default QDHttpResp postMultipart(String url, ArrayList<NameValuePair> pairs, String filePath) {
        return uploadImage(url, pairs, filePath);
    }

    default QDHttpResp uploadImage(String url, ArrayList<NameValuePair> pairs, String filePath) {
        return postMultipart(url, pairs, filePath);
    }

    default QDHttpResp postText(String url, String body) {
        return postTextWithFlag(url, body, false);
    }

    /**
     * Posts body as UTF-8, gzip-compressed when gzip is set.
     */
    default QDHttpResp postTextWithFlag(String url, String body, boolean gzip) {
        try {
            byte[] bytes = body.getBytes("UTF-8");
            if (gzip) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                java.util.zip.GZIPOutputStream zip = new java.util.zip.GZIPOutputStream(out);
                zip.write(bytes);
                zip.close();
                bytes = out.toByteArray();
            }
            return postBytes(url, bytes);
        } catch (java.io.IOException e) {
            return new QDHttpResp(false, -10003);
        }
    }

    /**
     * Downloads url to filePath on the calling thread.
     */
    default QDHttpResp requestSync(String url, String filePath) {
        return requestSyncWithFlag(url, filePath, false);
    }

    /**
     * Only HttpRequestManager downloads to a file on the calling thread.
     */
    default QDHttpResp requestSyncWithFlag(String url, String filePath, boolean ignoreTryCount) {
        throw new UnsupportedOperationException("no synchronous download in " + getClass().getSimpleName());
    }
}

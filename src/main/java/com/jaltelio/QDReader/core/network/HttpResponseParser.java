package com.jaltelio.QDReader.core.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaltelio.QDReader.core.bitmap.BitmapCache;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

/**
 * Turns an OkHttp response, or the exception that stood in for one, into a QDHttpResp. A reply
 * counts as a success when its status is 2xx; the body is kept either way.
 */
public class HttpResponseParser {
    public HttpResponseParser() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static QDHttpResp parse(okhttp3.Response response) throws IOException {
        byte[] body = response.body().bytes();
        QDHttpResp resp = new QDHttpResp(response.isSuccessful(), response.code(),
                response.networkResponse() != null ? 2 : 1, new String(body, "UTF-8"), body.length);
        fill(resp, response);
        return resp;
    }

    /**
     * An image reply: a 2xx body that decodes is kept in BitmapCache under url.
     */
    public static QDHttpResp parse(String url, okhttp3.Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.body().close();
            QDHttpResp resp = new QDHttpResp(false, response.code());
            fill(resp, response);
            return resp;
        }
        byte[] body = response.body().bytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        if (bitmap == null) {
            return new QDHttpResp(false, -10001);
        }
        BitmapCache.put(url, bitmap);
        QDHttpResp resp = new QDHttpResp(true, bitmap, url);
        resp.dataLength = body.length;
        fill(resp, response);
        return resp;
    }

    public static QDHttpResp parse(IOException ex) {
        int code;
        if (ex instanceof SocketTimeoutException) {
            code = -10000;
        } else if (ex instanceof SSLHandshakeException) {
            code = -20052;
        } else if (ex instanceof ConnectException || ex instanceof UnknownHostException
                || ex instanceof NoRouteToHostException) {
            code = -10004;
        } else {
            code = -10001;
        }
        QDHttpResp resp = new QDHttpResp(false, code);
        resp.setDetail(String.valueOf(ex));
        return resp;
    }

    public static QDHttpResp parseException(IOException ex) {
        return parse(ex);
    }

    private static void fill(QDHttpResp resp, okhttp3.Response response) {
        resp.response = response;
        resp.requestTime = response.sentRequestAtMillis();
        resp.costTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        resp.setDetail(response.message());
        resp.setDataSource(response.networkResponse() != null ? 2 : 1);
        String cookie = response.request().header("Cookie");
        resp.setLoginState(cookie != null && cookie.length() > 0 ? 1 : 0);
        QDLog.d(response.request().method() + " " + response.request().url() + " " + response.code());
    }
}

package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Sends one Apache request on the calling thread and reads the reply into a QDHttpResp.
 */
class RequestExecutor {
    private final DefaultHttpClient client;
    private final HttpContext context;
    private final String charset;
    /**
     * The body is handed on as received, without decoding a gzip Content-Encoding.
     */
    private final boolean raw;

    RequestExecutor(DefaultHttpClient client, HttpContext context, String charset, boolean raw) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.client = client;
        this.context = context;
        this.charset = charset;
        this.raw = raw;
    }

    QDHttpResp execute(HttpUriRequest request, String body) {
        return execute(request, body, false);
    }

    /**
     * A non-null body becomes the request's entity, gzip-compressed when gzip is set.
     */
    QDHttpResp execute(HttpUriRequest request, String body, boolean gzip) {
        try {
            if (body != null && request instanceof HttpEntityEnclosingRequest) {
                byte[] bytes = body.getBytes(charset);
                if (gzip) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    GZIPOutputStream zip = new GZIPOutputStream(out);
                    zip.write(bytes);
                    zip.close();
                    ((HttpEntityEnclosingRequest) request).setEntity(new ByteArrayEntity(out.toByteArray()));
                    request.setHeader("Content-Encoding", "gzip");
                } else {
                    ((HttpEntityEnclosingRequest) request).setEntity(new StringEntity(body, charset));
                }
            }
            HttpResponse response = client.execute(request, context);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            if (entity == null) {
                return new QDHttpResp(false, -10007);
            }
            InputStream in = entity.getContent();
            Header encoding = response.getFirstHeader("Content-Encoding");
            if (!raw && encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            byte[] bytes = out.toByteArray();
            QDHttpResp resp = new QDHttpResp(status >= 200 && status < 300, status, 2,
                    new String(bytes, charset), bytes.length);
            resp.setDetail(response.getStatusLine().getReasonPhrase());
            return resp;
        } catch (IOException ex) {
            QDLog.exception(ex);
            return HttpResponseParser.parse(ex);
        }
    }

    /**
     * Stores the body of a 2xx reply at filePath.
     */
    QDHttpResp download(HttpUriRequest request, String filePath) {
        OutputStream out = null;
        try {
            HttpResponse response = client.execute(request, context);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            if (status < 200 || status >= 300 || entity == null) {
                if (entity != null) {
                    entity.consumeContent();
                }
                return new QDHttpResp(false, entity == null ? -10007 : status);
            }
            out = new FileOutputStream(filePath);
            long length = copy(entity.getContent(), out);
            return new QDHttpResp(true, status, 2, "ok", length);
        } catch (IOException ex) {
            QDLog.exception(ex);
            return HttpResponseParser.parse(ex);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    QDLog.exception(ex);
                }
            }
        }
    }

    private static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
        } finally {
            in.close();
        }
        return total;
    }
}

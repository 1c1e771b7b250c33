/*
 * Added by QDHttpClient's constructor to run on each outgoing request: it stores the request in
 * the client's lastRequest, may add gzip Accept-Encoding, and appends every entry of the client's
 * headers map.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

class HeaderInterceptor implements HttpRequestInterceptor
{
    HeaderInterceptor(QDHttpClient qdHttpClient)
    {
        this.parent = qdHttpClient;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void process(HttpRequest request, HttpContext context)
    {
        this.parent.lastRequest = request;
        // A request that already carries Accept-Encoding, like the identity value from
        // postTextWithFlag, gets no gzip.
        if ((!request.containsHeader("Accept-Encoding")) && (this.parent.config.gzipEnabled)) {
            request.addHeader("Accept-Encoding", "gzip");
        }
        for (String key : this.parent.headers.keySet())
            request.addHeader(key, this.parent.headers.get(key));
    }

    final QDHttpClient parent;
}

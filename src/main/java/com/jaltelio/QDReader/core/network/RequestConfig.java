package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The options one QDHttp hands to its transport and to every task it starts. The tasks read the
 * fields when they run, so a change after a call has been made still reaches it.
 */
public class RequestConfig {
    /**
     * The HTTP cache may answer; when false, every GET is revalidated with the server.
     */
    public boolean useCache = true;
    /**
     * The reply must not be written to the HTTP cache.
     */
    public boolean noStore;
    /**
     * A GET first delivers the cached copy, however old, and then asks the network.
     */
    public boolean cacheFirst;
    /**
     * The request runs for a background job; the User-Agent says so.
     */
    public boolean background;
    /**
     * A download is a GET; otherwise it is a form POST of its parameters.
     */
    public boolean isGet;
    /**
     * A download starts again from byte 0 instead of resuming the ".temp" file.
     */
    public boolean overwrite;
    /**
     * The Apache client asks for gzip when the request names no Accept-Encoding.
     */
    public boolean gzipEnabled = true;
    /**
     * QDHttpClient records each exchange in HttpMonitor.
     */
    public boolean logEnabled;
    public boolean debugFlag;
    public boolean cacheFlag;
    /**
     * An image is only taken from the cache while there is no network.
     */
    public boolean noImageWhenOffline;
    /**
     * An image is first looked up in the image pipeline's disk cache.
     */
    public boolean useLocalCache;
    /**
     * The request is not tried again after a connection failure.
     */
    public boolean tipView;
    /**
     * The download reports to a callback instead of returning its result.
     */
    public boolean downloadReceiver;
    /**
     * An Apache task keeps each successful body in ResponseCache under its URL.
     */
    public boolean taskSetting;
    /**
     * The Apache executor hands the body on exactly as received, without decoding a gzip
     * Content-Encoding.
     */
    public boolean executorSetting;
    /**
     * The QDThreadPool that runs the tasks of HttpRequestManager.
     */
    public int sizeText;
    /**
     * The QDThreadPool that runs the tasks of QDHttpClient.
     */
    public int threadPoolType;
    /**
     * The QDThreadPool that decodes images.
     */
    public int threadPoolId = 2;

    public RequestConfig() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

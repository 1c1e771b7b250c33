package com.jaltelio.QDReader.components.api;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkLogCallback;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.core.network.check.NetworkCheckItem;
import com.jaltelio.QDReader.core.network.check.NetworkResultCallback;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Reports about the device and the app to the server (device info R1, installed packages R2, the
 * user's settings R7), and the network check's probes. Everything runs on pool 0.
 */
public class AppInfoUploader {
    public AppInfoUploader() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    private static boolean post(String url, ArrayList<BasicNameValuePair> params) {
        QDHttp qdHttp = new QDHttp(true);
        qdHttp.setUseCache(false);
        QDHttpResp resp = qdHttp.postSync(url, params);
        return resp != null && resp.isSuccess() && resp.getJson() != null && resp.getJson().optInt("Result", -1) == 0;
    }

    /** The device and app description, at most once per 4 hours of a day (RequestThrottle). */
    public static void uploadDeviceInfo() {
        if (!RequestThrottle.shouldRequestR1()) {
            return;
        }
        QDThreadPool.getInstance(0).submit(new Runnable() {
            @Override
            public void run() {
                AppConfig config = AppConfig.getInstance();
                ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("imei", config.getImei()));
                params.add(new BasicNameValuePair("qdinfo", config.getQDInfo()));
                params.add(new BasicNameValuePair("version", String.valueOf(config.getVersionCode())));
                if (post(Urls.getUrlR1(), params)) {
                    RequestThrottle.markR1Requested();
                }
            }
        });
    }

    /** The user's settings; on success the upload time is kept (SettingLastUploadUserSettingTimeNew). */
    public static void uploadUserSettings() {
        QDThreadPool.getInstance(0).submit(new Runnable() {
            @Override
            public void run() {
                QDConfig config = QDConfig.getInstance();
                ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("imei", AppConfig.getInstance().getImei()));
                params.add(new BasicNameValuePair("settings", config.GetSetting("SettingSiteTypeId", "0")));
                if (post(Urls.getUploadSettingUrl(), params)) {
                    config.SetSetting("SettingLastUploadUserSettingTimeNew", String.valueOf(System.currentTimeMillis()));
                }
            }
        });
    }

    /** The installed packages; on success the version they were sent for is kept (IsAddPackageInfo). */
    public static void uploadInstalledPackages() {
        QDThreadPool.getInstance(0).submit(new Runnable() {
            @Override
            public void run() {
                StringBuilder packages = new StringBuilder();
                try {
                    for (PackageInfo info : ApplicationContext.getInstance().getPackageManager().getInstalledPackages(0)) {
                        if (packages.length() > 0) {
                            packages.append(",");
                        }
                        packages.append(info.packageName);
                    }
                } catch (Exception e) {
                    QDLog.exception(e);
                    return;
                }
                ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("imei", AppConfig.getInstance().getImei()));
                params.add(new BasicNameValuePair("packages", packages.toString()));
                if (post(Urls.getUrlR2(), params)) {
                    QDConfig.getInstance().SetSetting("IsAddPackageInfo", String.valueOf(AppConfig.getInstance().getVersionCode()));
                }
            }
        });
    }

    /**
     * Probes host: each of its addresses is connected to on port 80, one log line per address,
     * then the addresses and their times as the result.
     */
    public static void sendRequest(final String host, final NetworkLogCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        QDThreadPool.getInstance(0).submit(new Runnable() {
            @Override
            public void run() {
                final List<NetworkCheckItem> hops = new ArrayList<NetworkCheckItem>();
                try {
                    // the host the app's requests for it go to (the server base when one is set)
                    Uri to = Uri.parse(RequestConst.toServer("http://" + host + "/"));
                    for (InetAddress address : InetAddress.getAllByName(to.getHost())) {
                        long start = System.currentTimeMillis();
                        Socket socket = new Socket();
                        try {
                            socket.connect(new InetSocketAddress(address, to.getPort() > 0 ? to.getPort() : 80), 5000);
                            hops.add(new NetworkCheckItem(address.getHostAddress(), System.currentTimeMillis() - start));
                        } catch (Exception e) {
                            hops.add(new NetworkCheckItem(address.getHostAddress(), -1));
                        } finally {
                            socket.close();
                        }
                        log(handler, callback, host + " " + hops.get(hops.size() - 1));
                    }
                } catch (Exception e) {
                    log(handler, callback, host + " " + e.getMessage());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(hops);
                    }
                });
            }
        });
    }

    /** The device's own network addresses, as log lines and as the result. */
    public static void traceNetworkIp(final NetworkLogCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        QDThreadPool.getInstance(0).submit(new Runnable() {
            @Override
            public void run() {
                final List<NetworkCheckItem> hops = new ArrayList<NetworkCheckItem>();
                try {
                    for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        for (InetAddress address : Collections.list(face.getInetAddresses())) {
                            if (!address.isLoopbackAddress()) {
                                hops.add(new NetworkCheckItem(address.getHostAddress(), 0));
                                log(handler, callback, face.getName() + " " + address.getHostAddress());
                            }
                        }
                    }
                } catch (Exception e) {
                    log(handler, callback, String.valueOf(e.getMessage()));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(hops);
                    }
                });
            }
        });
    }

    /** Resolves host; its addresses and the lookup's time, or why it failed. */
    public static void sendSignedRequest(final String host, final NetworkResultCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        QDThreadPool.getInstance(0).submit(new Runnable() {
            @Override
            public void run() {
                final List<NetworkCheckItem> items = new ArrayList<NetworkCheckItem>();
                String error = null;
                long start = System.currentTimeMillis();
                try {
                    for (InetAddress address : InetAddress.getAllByName(Uri.parse(RequestConst.toServer("http://" + host + "/")).getHost())) {
                        items.add(new NetworkCheckItem(address.getHostAddress(), System.currentTimeMillis() - start));
                    }
                } catch (Exception e) {
                    error = host + " " + e.getMessage();
                }
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message != null) {
                            callback.onError(message);
                        } else {
                            callback.onResults(items);
                        }
                    }
                });
            }
        });
    }

    private static void log(Handler handler, final NetworkLogCallback callback, final String line) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLog(line);
            }
        });
    }
}

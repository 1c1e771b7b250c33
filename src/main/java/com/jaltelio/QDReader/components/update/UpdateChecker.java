package com.jaltelio.QDReader.components.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.io.File;

import org.json.JSONObject;

/**
 * The app's own updates: asks the server for the newest version (Client/AndroidUpdate, Data
 * {VersionCode, VersionName, DownloadUrl, UpdateLog, IsForceUpdate, Size}), downloads its apk to
 * StoragePaths.getApkFile() and offers to install it. Progress of the download goes out as the
 * broadcast ACTION_DOWNLOAD_UPDATE with the extras "total" and "downloaded" (bytes).
 */
public class UpdateChecker {
    public static final String ACTION_DOWNLOAD_UPDATE = "com.jaltelio.QDReader.NetworkAccess.apk.DOWNLOAD_UPDATE";

    /** The newest version's name, once a check found one newer than this app. */
    public static String versionName;
    /** The newest version's update log, shown when it is offered or installed. */
    public static String updatePath;
    /** Whether the newest version must be installed to go on using the app. */
    public static boolean updateNotes;

    static long versionCode;
    static String downloadUrl;
    private static QDHttp download;

    /**
     * Told what a check found and how the download of the new version goes.
     */
    public interface AppUpdateProvider {
        /** Returns true when the provider has dealt with the result itself. */
        boolean onVersionChecked(long newVersionId, String url);

        void onUpdateFound(long newVersionId, String url, String updateLog, String appSize, boolean isForceUpdate, boolean isContainApk);

        void onDownloadProgress(long downloaded, long total);

        void onDownloadFinished(long newVersionId, String url);
    }

    /** A newer version is known and its apk isn't downloaded yet. */
    public static boolean isUpdateAvailable() {
        return versionCode > AppConfig.getInstance().getVersionCode() && !isUpdateDownloaded();
    }

    /** The newer version's apk lies complete in the apk file. */
    public static boolean isUpdateDownloaded() {
        if (versionCode <= AppConfig.getInstance().getVersionCode()) {
            return false;
        }
        File apk = new File(StoragePaths.getApkFile());
        if (!apk.exists()) {
            return false;
        }
        PackageInfo info = ApplicationContext.getInstance().getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        return info != null && info.versionCode == versionCode;
    }

    /** A check started by the app itself; a service shows what it finds as notifications. */
    public static void check(Context context, UpdateCallback callback) {
        check(context, callback, new Handler(Looper.getMainLooper()), false);
    }

    public static void check(final Context context, final UpdateCallback callback, Handler handler, boolean manual) {
        request(context, manual, new Result() {
            @Override
            void onChecked(boolean newer) {
                if (!newer) {
                    return;
                }
                boolean fromService = context instanceof Service;
                if (isUpdateDownloaded()) {
                    if (fromService) {
                        callback.showInstallNotification(versionName);
                    } else {
                        callback.showInstallDialog(context, updatePath, updateNotes);
                    }
                } else if (fromService) {
                    callback.showUpdateNotification(versionName);
                } else {
                    callback.showUpdateDialog(updatePath, updateNotes);
                }
            }

            @Override
            void onFailed() {
                callback.showNetworkErrorToast();
            }
        });
    }

    public static void checkUpdate(Context context, UpdateCallback callback, Handler handler, boolean manual) {
        check(context, callback, handler, manual);
    }

    public static void checkUpdate(Context context, final AppUpdateProvider provider, Handler handler, boolean manual) {
        request(context, manual, new Result() {
            @Override
            void onChecked(boolean newer) {
                if (!provider.onVersionChecked(versionCode, downloadUrl) && newer) {
                    provider.onUpdateFound(versionCode, downloadUrl, updatePath, size, updateNotes, isUpdateDownloaded());
                }
            }

            @Override
            void onFailed() {
            }
        });
    }

    private abstract static class Result {
        String size;

        abstract void onChecked(boolean newer);

        abstract void onFailed();
    }

    private static void request(Context context, boolean manual, final Result result) {
        QDHttp qdHttp = new QDHttp();
        qdHttp.setUseCache(false);
        qdHttp.get(context, Urls.getApkUpdateUrl(manual ? "0" : "1"), new QDHttpCallback() {
            @Override
            public void onSuccess(QDHttpResp resp) {
                JSONObject json = resp.getJson();
                JSONObject data = json == null || json.optInt("Result", -1) != 0 ? null : json.optJSONObject("Data");
                if (data == null) {
                    result.onFailed();
                    return;
                }
                versionCode = data.optLong("VersionCode");
                versionName = data.optString("VersionName");
                downloadUrl = data.optString("DownloadUrl");
                updatePath = data.optString("UpdateLog");
                updateNotes = data.optInt("IsForceUpdate") == 1;
                result.size = data.optString("Size");
                result.onChecked(versionCode > AppConfig.getInstance().getVersionCode() && downloadUrl.length() > 0);
            }

            @Override
            public void onError(QDHttpResp resp) {
                result.onFailed();
            }
        });
    }

    public static void startDownload(UpdateCallback callback) {
        startDownload(ApplicationContext.getInstance(), callback);
    }

    /** Downloads the newest version's apk; when it is complete, offers to install it. */
    public static synchronized void startDownload(final Context context, final UpdateCallback callback) {
        if (downloadUrl == null || downloadUrl.length() == 0) {
            return;
        }
        callback.showDownloadDialog(updateNotes);
        cancelUpdate();
        final QDHttp qdHttp = new QDHttp();
        download = qdHttp;
        qdHttp.download(context, downloadUrl, StoragePaths.getApkFile(), new QDHttpCallback() {
            @Override
            public void onLoading(long totalLength, long downloadedLength) {
                Intent intent = new Intent(ACTION_DOWNLOAD_UPDATE);
                intent.putExtra("total", totalLength);
                intent.putExtra("downloaded", downloadedLength);
                ApplicationContext.getInstance().sendBroadcast(intent);
            }

            @Override
            public void onSuccess(QDHttpResp resp) {
                download = null;
                callback.dismissDownloadDialog();
                if (isUpdateDownloaded()) {
                    callback.showInstallDialog(context, updatePath, updateNotes);
                } else {
                    new File(StoragePaths.getApkFile()).delete();
                    callback.showInstallFailed();
                }
            }

            @Override
            public void onError(QDHttpResp resp) {
                download = null;
                QDLog.e("update download failed " + resp.getCode());
                callback.showRetryMessage(resp.getCode(), resp.getErrorMessage());
                callback.showDownloadFailed();
            }
        }, true, false);
    }

    /** Stops a running download of the new version. */
    public static synchronized void cancelUpdate() {
        if (download != null) {
            download.cancel();
            download = null;
        }
    }
}

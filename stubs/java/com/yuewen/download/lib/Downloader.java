package com.yuewen.download.lib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the game download library (com.yuewen.download.lib), which no registry serves: the
 * DownloadTask of one game that fetches its files. download(name, url, apk) fetches url over HTTP
 * into dir/name (".apk" added when apk) on the device's storage (external storage when it can be
 * written, else the app's files; rootPath is the library's own work folder), resuming by Range
 * from what the file already holds, and reports to the callback under a new task id; cancel stops a download for good,
 * delete forgets it (and its file).
 */
public class Downloader extends DownloadTask {
    private String rootPath;
    private String dir = "";

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void init(Context context, String dir, String packageName, int type, int objectId, long userId,
                     DownloadTaskCallback callback) {
        init(context);
        this.dir = dir == null ? "" : dir;
        this.packageName = packageName;
        this.type = type;
        this.objectId = objectId;
        this.userId = userId;
        this.callback = callback;
    }

    /** Starts fetching url into the game's directory; the new download's task id. */
    public long download(String fileName, String url, boolean apk) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File file = new File(new File(root, dir), apk ? fileName + ".apk" : fileName);
        Transfer transfer = new Transfer(url, file, callback);
        synchronized (transfers) {
            transfers.add(transfer);
        }
        transfer.start();
        return transfer.id;
    }

    public void cancel(int taskId) {
        Transfer transfer = find(taskId);
        if (transfer != null) {
            transfer.cancel();
        }
    }

    public void delete(int taskId, boolean deleteFile) {
        Transfer transfer = find(taskId);
        if (transfer == null) {
            return;
        }
        transfer.cancel();
        synchronized (transfers) {
            transfers.remove(transfer);
        }
        if (deleteFile) {
            transfer.file.delete();
        }
    }
}

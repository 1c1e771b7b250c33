package com.yuewen.download.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game download library (com.yuewen.download.lib), which no registry serves: the
 * downloads of one game offer (kind, offer object, game package, user). start() runs the ones
 * not finished, resuming each from what its file holds; stop() pauses the running ones. A task
 * built by DownloadTaskBuilder has no file to fetch until a Downloader adds one.
 */
public class DownloadTask implements DownloadJob {
    int type;
    int objectId;
    String packageName;
    long userId;
    Context context;
    DownloadTaskCallback callback;
    final List<Transfer> transfers = new ArrayList<>();

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void start() {
        for (Transfer transfer : snapshot()) {
            transfer.start();
        }
    }

    @Override
    public void stop() {
        for (Transfer transfer : snapshot()) {
            transfer.pause();
        }
    }

    List<Transfer> snapshot() {
        synchronized (transfers) {
            return new ArrayList<>(transfers);
        }
    }

    Transfer find(long taskId) {
        synchronized (transfers) {
            for (Transfer transfer : transfers) {
                if (transfer.id == taskId) {
                    return transfer;
                }
            }
        }
        return null;
    }
}

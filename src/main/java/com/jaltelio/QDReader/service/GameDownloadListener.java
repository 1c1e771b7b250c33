/*
 * Download callback for one game entry, named by the id given to the constructor. Each state
 * change of the task becomes a GAMEDOWN_PROGESS broadcast carrying the id, an action label and the
 * task id. Every callback first writes the task id into the shared service.count field, so that
 * field holds whichever task reported last. Start and progress record progress through
 * putProgress. Completion and failure both drop the entry from downloaderMap and progressMap; only
 * completion first copies it into completedDownloads. All three maps are keyed by the id as a
 * string.
 */
package com.jaltelio.QDReader.service;

import android.content.Intent;
import android.os.Bundle;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.yuewen.download.lib.DownloadTaskCallback;

class GameDownloadListener implements DownloadTaskCallback {
    final WallOfferGameDownLoadService service;
    /**
     * Entry id from the caller. It is sent as the "id" extra and, as a string, used as the map
     * key.
     */
    private int id = 0;

    GameDownloadListener(WallOfferGameDownLoadService service, int _id) {
        this.service = service;
        id = _id;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onStart(long taskId) {
        // The long task id is cast to int, keeping its low 32 bits. The broadcast and putProgress
        // both use this int.
        service.count = (int) taskId;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GAMEDOWN_PROGESS");
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("action", "Start");
        bundle.putInt("taskid", service.count);
        QDLog.e("downloadTaskId", String.valueOf(service.count));
        intent.putExtras(bundle);
        // Progress is stored as 0 on start, so the service has an entry for this id before the
        // first progress report.
        service.putProgress(id, service.count, 0);
        service.sendBroadcast(intent);
    }

    @Override
    public void onPause(long taskId) {
        service.count = (int) taskId;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GAMEDOWN_PROGESS");
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("action", "Pause");
        bundle.putInt("taskid", service.count);
        intent.putExtras(bundle);
        // Pause only broadcasts; stored progress and map entries stay unchanged.
        service.sendBroadcast(intent);
    }

    @Override
    public void onProgress(long taskId, int progess) {
        service.count = (int) taskId;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GAMEDOWN_PROGESS");
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("action", "Progess");
        // The value goes into the broadcast under the key "Progess" and, through putProgress, into
        // the service.
        bundle.putInt("Progess", progess);
        bundle.putInt("taskid", service.count);
        QDLog.e("id", String.valueOf(id));
        QDLog.e("downloadTaskId", String.valueOf(service.count));
        QDLog.e("Progess", String.valueOf(progess));
        intent.putExtras(bundle);
        service.putProgress(id, service.count, progess);
        service.sendBroadcast(intent);
    }

    @Override
    public void onComplete(long taskId) {
        service.count = (int) taskId;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GAMEDOWN_PROGESS");
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("action", "Complete");
        bundle.putInt("taskid", service.count);
        intent.putExtras(bundle);
        service.sendBroadcast(intent);
        // This copy must happen before the removal below, or the downloader entry would be gone
        // when it is read.
        service.completedDownloads.put(String.valueOf(id), service.downloaderMap.get(String.valueOf(id)));
        service.downloaderMap.remove(String.valueOf(id));
        service.progressMap.remove(String.valueOf(id));
    }

    @Override
    public void onFailed(long taskId) {
        service.count = (int) taskId;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GAMEDOWN_PROGESS");
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("action", "Failed");
        bundle.putInt("taskid", service.count);
        intent.putExtras(bundle);
        service.sendBroadcast(intent);
        // Unlike completion, failure stores nothing in completedDownloads.
        service.downloaderMap.remove(String.valueOf(id));
        service.progressMap.remove(String.valueOf(id));
    }
}

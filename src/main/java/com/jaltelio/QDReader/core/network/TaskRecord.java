/*
 * Record in QDHttpClient's static activeTasks list, pairing an HttpTask with its starting
 * Activity's toString so that cancelForActivity can find and release it.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TaskRecord
{
    final QDHttpClient owner;
    HttpTask task;
    String activityName;

    TaskRecord(QDHttpClient qdHttpClient) {
        this.owner = qdHttpClient;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

}

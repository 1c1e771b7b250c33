/*
 * Plain holder of a download's task id, URL and target path, tied to the
 * WallOfferGameDownLoadService passed in. The fields are public and are not set here.
 */
package com.jaltelio.QDReader.service;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class DownloadItem {
    public int taskId;
    public String url;
    public String path;
    final WallOfferGameDownLoadService service;

    public DownloadItem(WallOfferGameDownLoadService service) {
        this.service = service;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

/*
 * Plain holder of public total, progress and error counts, tied to the
 * WallOfferGameDownLoadService passed in. Nothing here updates the counts.
 */
package com.jaltelio.QDReader.service;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class DownloadCounter {
    public int total;
    public int progress;
    public int errorCount;
    final WallOfferGameDownLoadService service;

    public DownloadCounter(WallOfferGameDownLoadService service) {
        this.service = service;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

/*
 * Binder that holds a WallOfferGameDownLoadService and hands it back through getService. Anyone
 * holding the binder can reach the service object directly.
 */
package com.jaltelio.QDReader.service;

import android.os.Binder;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ServiceBinder extends Binder {
    final WallOfferGameDownLoadService service;

    public ServiceBinder(WallOfferGameDownLoadService wallOfferGameDownLoadService) {
        this.service = wallOfferGameDownLoadService;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Returns the same instance that was given to the constructor.
     */
    public WallOfferGameDownLoadService getService() {
        return service;
    }
}

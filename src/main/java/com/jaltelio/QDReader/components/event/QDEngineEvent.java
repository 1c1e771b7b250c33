package com.jaltelio.QDReader.components.event;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * An event for the reader engine (posted through QDReaderActivity.postEngineEvent).
 */
public class QDEngineEvent extends BaseRequest {

    public QDEngineEvent(int eventType) {
        super(eventType);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

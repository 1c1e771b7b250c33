package com.jaltelio.QDReader.components.event;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A reader menu command the reader screen carries out (codes 1xx: open login, settings, the last
 * page...).
 */
public class ReaderCommand extends QDReaderEvent {

    public ReaderCommand(int eventType) {
        super(eventType);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

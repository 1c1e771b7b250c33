package com.jaltelio.QDReader.components.event;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A reader menu command the reader engine carries out (codes 2xx: font size, spacing, progress,
 * background...), with its arguments in params.
 */
public class ReaderCommandArg extends QDEngineEvent {

    public ReaderCommandArg(int eventType) {
        super(eventType);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

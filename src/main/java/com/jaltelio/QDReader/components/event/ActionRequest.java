package com.jaltelio.QDReader.components.event;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A book action's outcome (codes 3xx: a ticket vote, a dialog choice) for the engine and the
 * book's interaction screen.
 */
public class ActionRequest extends QDEngineEvent {

    public ActionRequest(int eventCode) {
        super(eventCode);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public int getEventCode() {
        return getEventType();
    }
}

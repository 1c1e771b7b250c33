package com.jaltelio.QDReader.components.event;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * An event posted on the app's bus: its type code and the arguments that go with it.
 */
public class BaseRequest {
    private final int eventType;
    private Object[] params;

    public BaseRequest(int eventType) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }
}

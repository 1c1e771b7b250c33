package com.jaltelio.QDReader.components.msg;

import android.os.Binder;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.MsgService;

/**
 * What binding to the message service gives: the service itself (always a MsgService).
 */
public class MsgBinder extends Binder {
    private final MsgServiceComponents service;

    public MsgBinder(MsgServiceComponents service) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.service = service;
    }

    public MsgService getService() {
        return (MsgService) service;
    }
}

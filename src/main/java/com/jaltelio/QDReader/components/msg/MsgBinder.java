package com.jaltelio.QDReader.components.msg;

import android.os.Binder;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * What binding to the message service gives: the service itself, as the caller's type (the
 * app's MsgService).
 */
public class MsgBinder extends Binder {
    private final MsgServiceComponents service;

    public MsgBinder(MsgServiceComponents service) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    public <T extends MsgServiceComponents> T getService() {
        return (T) service;
    }
}

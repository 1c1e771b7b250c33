package com.jaltelio.QDReader.webview.engine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A JS plugin to register: its handler class, the namespace pages call it under ("" takes the
 * calls no other namespace claims), a description and its version.
 */
public class PluginInfo {
    public final Class<? extends BaseJsHandler> handlerClass;
    public final String namespace;
    public final String description;
    public final String version;

    public PluginInfo(Class<? extends BaseJsHandler> handlerClass, String namespace, String description, String version) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.handlerClass = handlerClass;
        this.namespace = namespace;
        this.description = description;
        this.version = version;
    }
}

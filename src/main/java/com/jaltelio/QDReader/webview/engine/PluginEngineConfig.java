package com.jaltelio.QDReader.webview.engine;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * How a PluginEngine reads calls from pages: the URL scheme of bridge calls (scheme://namespace/
 * method?p=json) and the name of the page-side object that receives replies.
 */
public class PluginEngineConfig {
    public static final PluginEngineConfig DEFAULT = new PluginEngineConfig("jsbridge", "QDJSSDK");

    public final String scheme;
    public final String jsObject;

    public PluginEngineConfig(String scheme, String jsObject) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.scheme = scheme;
        this.jsObject = jsObject;
    }
}

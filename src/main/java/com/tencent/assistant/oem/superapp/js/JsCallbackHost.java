package com.tencent.assistant.oem.superapp.js;

/**
 * The screen that shows the SDK's page: it can show its own error page over the web page.
 */
public interface JsCallbackHost {
    void setErrorPageVisible(boolean visible, String url);
}

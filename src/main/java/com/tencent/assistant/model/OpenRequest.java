package com.tencent.assistant.model;

/**
 * A request to open another app, handled by AppLauncherManager.
 */
public abstract class OpenRequest {
}

package com.tencent.assistant.st;

/**
 * Where a download came from, as the page that started it tells: scene and slot of the page (and
 * of the page before), channel, recommendation and the page's own extra data.
 */
public class StatInfo {
    public String scene;
    public String slot;
    public String sourceScene;
    public String sourceSlot;
    public String channelId;
    public String recommendId;
    public String appendStatData;
    public String extraData;
    public int source;
}

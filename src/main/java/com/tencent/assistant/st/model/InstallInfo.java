package com.tencent.assistant.st.model;

import com.tencent.assistant.st.StatTypeNames;

/**
 * An install that was started; kept (in memory and in its table) until the install is seen to
 * succeed or fail. The base of the install result records.
 */
public class InstallInfo extends StatRecord {
    public long apkId;
    public long appId;
    public String packageName;
    public int versionCode;
    public int isSystemApp;
    public int packageFlag;
    public long time;
    public long startTime;
    public String scene;
    public String slot;
    public String sourceScene;
    public String sourceSlot;
    public String channel;
    public String channelId;
    public String recommendId;
    public String extraData;
    public String h5AppendStatData;
    public boolean finished;
    /** Read back from the table rather than kept since the install started. */
    public boolean fromDb;

    @Override
    public int getType() {
        return StatTypeNames.TYPE_INSTALL_START;
    }

    RecordFormatter.Builder fields() {
        return new RecordFormatter.Builder().append(appId).append(apkId).append(packageName).append(versionCode)
                .append(isSystemApp).append(packageFlag).append(time).append(startTime).append(scene).append(slot)
                .append(sourceScene).append(sourceSlot).append(channel != null ? channel : channelId)
                .append(recommendId).append(extraData != null ? extraData : h5AppendStatData).append(fromDb ? 1 : 0);
    }

    @Override
    public String toRecord() {
        return fields().build();
    }
}

package com.tencent.assistant.st.model;

import com.tencent.assistant.st.StatTypeNames;

/**
 * A download that started from nothing; the base of the other download records, which share its
 * fields.
 */
public class DownloadStateModel extends StatRecord {
    public long apkId;
    public long appId;
    public String packageName;
    public int versionCode;
    public int taskType;
    public long time;
    public String scene;
    public String slot;
    public String sourceScene;
    public String sourceSlot;
    public String channel;
    public String extraData;

    @Override
    public int getType() {
        return StatTypeNames.TYPE_DOWNLOAD_STATE;
    }

    RecordFormatter.Builder fields() {
        return new RecordFormatter.Builder().append(appId).append(apkId).append(packageName).append(versionCode)
                .append(taskType).append(time).append(scene).append(slot).append(sourceScene).append(sourceSlot)
                .append(channel).append(extraData);
    }

    @Override
    public String toRecord() {
        return fields().build();
    }
}

package com.tencent.assistant.model;

/**
 * A score-wall task: play the app of packageName (at versionCode) for setPlayTime to earn the
 * reward. realPlayTime is the time played so far, retryCount the failed reward claims.
 */
public class TaskInfo {
    public String packageName;
    public int versionCode;
    public int taskType;
    public long taskId;
    public long appId;
    public int taskGroup;
    public int taskIndex;
    public int totalReward;
    public String moneyUnit;
    public long setPlayTime;
    public long realPlayTime;
    public String taskName;
    public String taskDesc;
    public String extraData;
    public int retryCount;

    public TaskInfo() {
    }

    public TaskInfo(String packageName, int versionCode, int taskType, long taskId, long appId, int taskGroup,
                    int taskIndex, int totalReward, String moneyUnit, long setPlayTime) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.taskType = taskType;
        this.taskId = taskId;
        this.appId = appId;
        this.taskGroup = taskGroup;
        this.taskIndex = taskIndex;
        this.totalReward = totalReward;
        this.moneyUnit = moneyUnit;
        this.setPlayTime = setPlayTime;
    }
}

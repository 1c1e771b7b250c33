package com.tencent.assistant.model;

/**
 * The outcome of a reward claim for a task (event 1029): whether it was granted (success), whether
 * the task is done with (isTaskOver), the server's codes and what was given.
 */
public class TaskRewardMessage {
    public boolean isTaskOver;
    public boolean success;
    public String taskName;
    public long taskId;
    public long appId;
    public int taskGroup;
    public int resultCode;
    public int retCode;
    public int reward;
    public String moneyUnit;
    public int rewardNumber;
    public String rewardUnit;
    public String extra;

    public TaskRewardMessage(boolean isTaskOver, boolean success, String taskName, long taskId, String rewardUnit,
                             int rewardNumber, String extra) {
        this.isTaskOver = isTaskOver;
        this.success = success;
        this.taskName = taskName;
        this.taskId = taskId;
        this.rewardUnit = rewardUnit;
        this.rewardNumber = rewardNumber;
        this.extra = extra;
    }
}

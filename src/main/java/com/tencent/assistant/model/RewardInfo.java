package com.tencent.assistant.model;

/**
 * A reward given for a finished task (event 1028).
 */
public class RewardInfo {
    public boolean success;
    public String taskName;
    public long taskId;
    public String rewardName;
    public int rewardCount;
    public int amount;
    public int rewardType;
    public String icon;
    public String iconUrl;
    public String extra;
    public String remark;
}

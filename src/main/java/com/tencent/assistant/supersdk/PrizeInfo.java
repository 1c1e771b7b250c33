package com.tencent.assistant.supersdk;

/**
 * A reward the host app's user earned with a score-wall task.
 */
public class PrizeInfo {
    public final String userId;
    public final String mid;
    public final String taskName;
    public final long taskId;
    public final String rewardName;
    public final int rewardCount;
    public final int amount;
    public final int rewardType;
    public final String icon;
    public final String iconUrl;
    public final String extra;
    public final String remark;

    public PrizeInfo(String userId, String mid, String taskName, long taskId, String rewardName, int rewardCount,
                     int amount, int rewardType, String icon, String iconUrl, String extra, String remark) {
        this.userId = userId;
        this.mid = mid;
        this.taskName = taskName;
        this.taskId = taskId;
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
        this.amount = amount;
        this.rewardType = rewardType;
        this.icon = icon;
        this.iconUrl = iconUrl;
        this.extra = extra;
        this.remark = remark;
    }
}

package com.yuewen.download.lib;

/**
 * Stand-in for the game download library (com.yuewen.download.lib), which no registry serves:
 * builds the DownloadTask of a game offer (kind, offer object, game package, user).
 */
public class DownloadTaskBuilder {
    private int type;
    private int objectId;
    private String packageName;
    private long userId;

    public DownloadTaskBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public DownloadTaskBuilder setObjectId(int objectId) {
        this.objectId = objectId;
        return this;
    }

    public DownloadTaskBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public DownloadTaskBuilder setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public DownloadTask build() {
        DownloadTask task = new DownloadTask();
        task.type = type;
        task.objectId = objectId;
        task.packageName = packageName;
        task.userId = userId;
        return task;
    }
}

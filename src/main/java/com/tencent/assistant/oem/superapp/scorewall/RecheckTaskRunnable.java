package com.tencent.assistant.oem.superapp.scorewall;

import com.tencent.assistant.model.TaskInfo;

/**
 * Claims again the reward of a finished task whose claim has not gone through yet.
 */
final class RecheckTaskRunnable implements Runnable {
    private final AppMonitorManager manager;
    private final TaskInfo task;

    RecheckTaskRunnable(AppMonitorManager manager, TaskInfo task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        manager.taskDoneNotify(task);
    }
}

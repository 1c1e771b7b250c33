package com.tencent.assistant.oem.superapp.scorewall;

import com.tencent.assistant.model.TaskInfo;

/**
 * Claims the reward of a task that needs no play time, once it was opened.
 */
final class InstantTaskRunnable implements Runnable {
    private final AppMonitorManager manager;
    private final TaskInfo task;

    InstantTaskRunnable(AppMonitorManager manager, TaskInfo task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        manager.taskDoneNotify(task);
    }
}

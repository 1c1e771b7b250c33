package com.tencent.assistant.model;

/**
 * Opens the app of a score-wall task, which then starts counting the play time.
 */
public class TaskOpenRequest extends PackageOpenRequest {
    public final TaskInfo task;

    public TaskOpenRequest(TaskInfo task) {
        this.task = task;
        this.packageName = task.packageName;
    }
}

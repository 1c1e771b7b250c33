/*
 * Receives the parsed task list from TaskListCallback, or a failure message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.StatusInfo;

import java.util.List;

/**
 * @see UserRequestApi#fetchTaskList(Context, TaskListListener)
 */
public interface TaskListListener {

    public void onSuccess(List<StatusInfo> tasks);
    
    public void onFailure(String message);
}

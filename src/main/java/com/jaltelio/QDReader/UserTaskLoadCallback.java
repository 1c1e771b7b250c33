/*
 * Receives the result of a task-list request for UserTaskActivity. On success it replaces the
 * whole taskList with the new entries, refreshes the adapter and stops the refresh indicator. On
 * failure it shows the message as refreshRecyclerView's loading error.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.TaskListListener;
import com.jaltelio.QDReader.components.entity.StatusInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

class UserTaskLoadCallback implements TaskListListener
{
    final UserTaskActivity activity;
    
    UserTaskLoadCallback(final UserTaskActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onFailure(final String s) {
        this.activity.refreshRecyclerView.setLoadingError(s);
    }
    
    @Override
    public void onSuccess(final List<StatusInfo> list) {
        if (this.activity.taskList.size() > 0) {
            this.activity.taskList.clear();
        }
        // Because the list is cleared first and then filled, taskList mirrors only the latest
        // reply; an empty reply leaves it empty.
        this.activity.taskList.addAll(list);
        this.activity.refreshAdapter();
        this.activity.refreshRecyclerView.setRefreshing(false);
    }
}

package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.assistant.db.helper.DatabaseHelper;
import com.tencent.assistant.db.helper.DatabaseManager;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The score-wall tasks being played or waiting for their reward, one row per task id and app id,
 * so that play time and claims outlive the process.
 */
public final class TaskTable implements DatabaseTable {
    private static final String TABLE = "score_tasks";
    private static final String WHERE = "task_id = ? and app_id = ?";

    private static DatabaseHelper db() {
        return DatabaseManager.getProvider(GlobalManager.self().getContext()).getWritableHelper();
    }

    private static String[] args(long taskId, long appId) {
        return new String[]{String.valueOf(taskId), String.valueOf(appId)};
    }

    public TaskInfo getTask(long taskId, long appId) {
        Cursor c = db().query(TABLE, null, WHERE, args(taskId, appId), null, null, null);
        try {
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
        }
    }

    public List<TaskInfo> getAllTasks() {
        List<TaskInfo> tasks = new ArrayList<>();
        Cursor c = db().query(TABLE, null, null, null, null, null, "_id asc");
        try {
            while (c.moveToNext()) {
                tasks.add(read(c));
            }
        } finally {
            c.close();
        }
        return tasks;
    }

    public int deleteTask(long taskId, long appId) {
        return db().delete(TABLE, WHERE, args(taskId, appId));
    }

    public void saveTask(TaskInfo task) {
        ContentValues cv = new ContentValues();
        cv.put("task_id", task.taskId);
        cv.put("app_id", task.appId);
        cv.put("package_name", task.packageName);
        cv.put("version_code", task.versionCode);
        cv.put("task_type", task.taskType);
        cv.put("task_group", task.taskGroup);
        cv.put("task_index", task.taskIndex);
        cv.put("total_reward", task.totalReward);
        cv.put("money_unit", task.moneyUnit);
        cv.put("set_play_time", task.setPlayTime);
        cv.put("real_play_time", task.realPlayTime);
        cv.put("task_name", task.taskName);
        cv.put("task_desc", task.taskDesc);
        cv.put("extra_data", task.extraData);
        cv.put("retry_count", task.retryCount);
        DatabaseHelper db = db();
        if (db.update(TABLE, cv, WHERE, args(task.taskId, task.appId)) <= 0) {
            db.insert(TABLE, null, cv);
        }
    }

    private static TaskInfo read(Cursor c) {
        TaskInfo task = new TaskInfo(c.getString(c.getColumnIndexOrThrow("package_name")),
                c.getInt(c.getColumnIndexOrThrow("version_code")), c.getInt(c.getColumnIndexOrThrow("task_type")),
                c.getLong(c.getColumnIndexOrThrow("task_id")), c.getLong(c.getColumnIndexOrThrow("app_id")),
                c.getInt(c.getColumnIndexOrThrow("task_group")), c.getInt(c.getColumnIndexOrThrow("task_index")),
                c.getInt(c.getColumnIndexOrThrow("total_reward")), c.getString(c.getColumnIndexOrThrow("money_unit")),
                c.getLong(c.getColumnIndexOrThrow("set_play_time")));
        task.realPlayTime = c.getLong(c.getColumnIndexOrThrow("real_play_time"));
        task.taskName = c.getString(c.getColumnIndexOrThrow("task_name"));
        task.taskDesc = c.getString(c.getColumnIndexOrThrow("task_desc"));
        task.extraData = c.getString(c.getColumnIndexOrThrow("extra_data"));
        task.retryCount = c.getInt(c.getColumnIndexOrThrow("retry_count"));
        return task;
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE if not exists score_tasks(_id INTEGER PRIMARY KEY AUTOINCREMENT,task_id INTEGER,"
                + "app_id INTEGER,package_name TEXT,version_code INTEGER,task_type INTEGER,task_group INTEGER,"
                + "task_index INTEGER,total_reward INTEGER,money_unit TEXT,set_play_time INTEGER,"
                + "real_play_time INTEGER,task_name TEXT,task_desc TEXT,extra_data TEXT,retry_count INTEGER)";
    }

    @Override
    public String[] getUpgradeSqls(int oldVersion, int newVersion) {
        return new String[]{getCreateTableSql()};
    }
}

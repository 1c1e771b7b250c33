package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.assistant.db.table.DatabaseTable;
import com.tencent.assistant.db.table.DownloadInfoTable;
import com.tencent.assistant.db.table.KeyValueTable;
import com.tencent.assistant.db.table.PageCache;
import com.tencent.assistant.db.table.StatTable;
import com.tencent.assistant.db.table.TaskTable;
import com.tencent.assistant.db.table.WebDataTable;

/**
 * The SDK's database file and its tables: made on first use, and brought up to the current
 * version by each table's upgrade statements.
 */
public final class DatabaseProvider extends SQLiteOpenHelper {
    static final String DB_NAME = "superapp_sdk.db";
    static final int DB_VERSION = 6;

    DatabaseProvider(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private static DatabaseTable[] tables() {
        return new DatabaseTable[]{new DownloadInfoTable(), new PageCache(), new WebDataTable(),
                new KeyValueTable((byte) 0), StatTable.create(), new TaskTable()};
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DatabaseTable table : tables()) {
            db.execSQL(table.getCreateTableSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DatabaseTable table : tables()) {
            for (String sql : table.getUpgradeSqls(oldVersion, newVersion)) {
                db.execSQL(sql);
            }
        }
    }

    public synchronized DatabaseHelper getWritableHelper() {
        return new DatabaseHelper(getWritableDatabase());
    }

    public synchronized DatabaseHelper getReadableHelper() {
        return new DatabaseHelper(getReadableDatabase());
    }
}

package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.assistant.db.helper.DatabaseHelper;
import com.tencent.assistant.db.helper.DatabaseManager;
import com.tencent.assistant.global.GlobalManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics records waiting to be reported, by type, oldest first.
 */
public final class StatTable implements DatabaseTable {
    private static final String TABLE = "stat_records";

    private StatTable() {
    }

    public static StatTable create() {
        return new StatTable();
    }

    private static DatabaseHelper db() {
        return DatabaseManager.getProvider(GlobalManager.self().getContext()).getWritableHelper();
    }

    public void insert(int type, String record) {
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("record", record);
        db().insert(TABLE, null, cv);
    }

    public void insert(int type, List<String> records) {
        DatabaseHelper db = db();
        db.beginTransaction();
        try {
            for (String record : records) {
                ContentValues cv = new ContentValues();
                cv.put("type", type);
                cv.put("record", record);
                db.insert(TABLE, null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** At most limit records of the type, oldest first. */
    public StatQueryResult queryRecords(int type, int limit) {
        StatQueryResult result = new StatQueryResult();
        Cursor c = db().query(TABLE, new String[]{"_id", "record"}, "type = ?", new String[]{String.valueOf(type)},
                null, null, "_id asc", String.valueOf(limit));
        try {
            while (c.moveToNext()) {
                result.ids.add(c.getLong(0));
                result.records.add(c.getString(1));
            }
        } finally {
            c.close();
        }
        return result;
    }

    public int deleteByIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return 0;
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.size()];
        for (int n = 0; n < ids.size(); n++) {
            in.append(n == 0 ? "?" : ",?");
            args[n] = String.valueOf(ids.get(n));
        }
        return db().delete(TABLE, "_id in (" + in + ")", args);
    }

    /** The types that have stored records. */
    public List<Integer> queryTypes() {
        List<Integer> types = new ArrayList<>();
        Cursor c = db().query(true, TABLE, new String[]{"type"}, null);
        try {
            while (c.moveToNext()) {
                types.add(c.getInt(0));
            }
        } finally {
            c.close();
        }
        return types;
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE if not exists stat_records(_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,record TEXT)";
    }

    @Override
    public String[] getUpgradeSqls(int oldVersion, int newVersion) {
        return new String[]{getCreateTableSql()};
    }
}

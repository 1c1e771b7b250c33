package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.assistant.db.helper.DatabaseHelper;
import com.tencent.assistant.db.helper.DatabaseManager;
import com.tencent.assistant.global.GlobalManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings kept as rows of group, key, text value and binary data. The type given at construction
 * keeps the settings of one owner apart from another's.
 */
public final class KeyValueTable implements DatabaseTable {
    private static final String TABLE = "key_value";
    private final byte type;

    public KeyValueTable(byte type) {
        this.type = type;
    }

    private static DatabaseHelper writable() {
        Context context = GlobalManager.self().getContext();
        return DatabaseManager.getProvider(context).getWritableHelper();
    }

    private String[] whereArgs(String group, String key) {
        return new String[]{String.valueOf(type), group, key};
    }

    private static ContentValues values(String value, byte[] data) {
        ContentValues cv = new ContentValues();
        cv.put("value", value);
        cv.put("data", data);
        return cv;
    }

    public boolean insert(String group, String key, String value, byte[] data) {
        try {
            ContentValues cv = values(value, data);
            cv.put("type", type);
            cv.put("grp", group);
            cv.put("key", key);
            return writable().insert(TABLE, null, cv) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean update(String group, String key, String value, byte[] data) {
        try {
            return writable().update(TABLE, values(value, data), "type = ? and grp = ? and key = ?",
                    whereArgs(group, key)) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Puts every text value of this type into cache, under group + "_" + key. */
    public void loadAll(ConcurrentHashMap<String, String> cache) {
        Cursor c = null;
        try {
            c = writable().query(TABLE, new String[]{"grp", "key", "value"}, "type = ?",
                    new String[]{String.valueOf(type)}, null, null, null);
            while (c.moveToNext()) {
                if (!c.isNull(2)) {
                    cache.put(c.getString(0) + "_" + c.getString(1), c.getString(2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public byte[] queryBytes(String group, String key) {
        Cursor c = null;
        try {
            c = writable().query(TABLE, new String[]{"data"}, "type = ? and grp = ? and key = ?",
                    whereArgs(group, key), null, null, null);
            return c.moveToFirst() ? c.getBlob(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE if not exists key_value(_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,grp TEXT,"
                + "key TEXT,value TEXT,data BLOB)";
    }

    @Override
    public String[] getUpgradeSqls(int oldVersion, int newVersion) {
        return new String[]{getCreateTableSql()};
    }
}

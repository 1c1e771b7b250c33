package com.tencent.assistant.db.table;

import android.database.Cursor;

import com.tencent.assistant.db.helper.DatabaseManager;
import com.tencent.assistant.db.helper.DatabaseProvider;
import com.tencent.assistant.global.GlobalManager;

/**
 * Values the SDK's web pages save by key (saveData) and read back (getData).
 */
public final class WebDataTable implements DatabaseTable {
    public static DatabaseProvider getHelper() {
        return DatabaseManager.getProvider(GlobalManager.self().getContext());
    }

    /** The value saved under key, null when there is none. */
    public String getValue(String key) {
        Cursor c = getHelper().getReadableHelper().query("WebData", new String[]{"value"}, "key=?",
                new String[]{key}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Override
    public String getTableName() {
        return "WebData";
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE if not exists WebData(_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT UNIQUE,value TEXT)";
    }

    @Override
    public String[] getUpgradeSqls(int oldVersion, int newVersion) {
        return new String[]{getCreateTableSql()};
    }
}

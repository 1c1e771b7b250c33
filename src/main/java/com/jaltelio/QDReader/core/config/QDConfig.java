package com.jaltelio.QDReader.core.config;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.core.db.BaseDatabase;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings: string values under string keys, kept in the table "setting" of the SQLite
 * file StoragePaths.getConfigFile() and read into memory when the instance opens. SetSetting
 * writes through to the file, so a value outlives the instance and the process. A null value
 * stands for "not set": GetSetting then gives the caller's default.
 */
public class QDConfig extends BaseDatabase {
    private static QDConfig instance;
    private final HashMap<String, String> settings = new HashMap<String, String>();
    private boolean loaded;

    /**
     * A new instance is opened whenever there is none or its connection is closed.
     */
    public static synchronized QDConfig getInstance() {
        if (instance == null || instance.db == null || !instance.db.isOpen()) {
            instance = new QDConfig();
        }
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null && instance.loaded;
    }

    private QDConfig() {
        init();
    }

    /**
     * Opens the settings file if needed and reads every setting into memory.
     */
    public synchronized void init() {
        try {
            if (db == null || !db.isOpen()) {
                openDatabase(new File(StoragePaths.getConfigFile()));
            }
            settings.clear();
            Cursor cursor = db.query("setting", new String[]{"Key", "Value"}, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    settings.put(cursor.getString(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
            loaded = true;
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    public synchronized String GetSetting(String key, String defaultValue) {
        String value = settings.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Stores the value; true when it was written to the file.
     */
    public synchronized boolean SetSetting(String key, String value) {
        if (key == null) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("Key", key);
            values.put("Value", value);
            if (db.replace("setting", null, values) < 0) {
                return false;
            }
            settings.put(key, value);
            return true;
        } catch (Exception e) {
            QDLog.exception(e);
            return false;
        }
    }

    public synchronized Map<String, String> getAllSettings() {
        HashMap<String, String> all = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            if (entry.getValue() != null) {
                all.put(entry.getKey(), entry.getValue());
            }
        }
        return all;
    }

    /**
     * The earlier secret keys that chapter files may still be encrypted with, kept comma-separated
     * under "SettingBackupKeys".
     */
    public synchronized List<String> getBackupKeys() {
        ArrayList<String> keys = new ArrayList<String>();
        String value = GetSetting("SettingBackupKeys", "");
        for (String key : value.split(",")) {
            if (key.trim().length() > 0) {
                keys.add(key.trim());
            }
        }
        return keys;
    }

    /**
     * Removes every setting, in the file and in memory, so each key gives its default again.
     */
    public synchronized void reset() {
        db.delete("setting", null, null);
        settings.clear();
    }

    @Override
    protected void createTables() {
        db.execSQL("create table if not exists setting (Key text primary key, Value text);");
        db.setVersion(1);
    }

    @Override
    protected void upgradeTables() {
        if (db.getVersion() != 1) {
            db.setVersion(1);
        }
    }

    @Override
    protected void rebuildTables() {
        createTables();
    }
}

package com.jaltelio.QDReader.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;

/**
 * One SQLite file. openDatabase creates the tables of a new file (version 0) and upgrades an
 * existing one; a file that can't be opened is set aside as ".bak" and the tables are rebuilt in a
 * new one. The other methods pass straight to the connection.
 */
public abstract class BaseDatabase {
    public SQLiteDatabase db;
    protected File dbFile;

    protected abstract void createTables();

    protected abstract void upgradeTables();

    protected abstract void rebuildTables();

    protected void openDatabase(File file) {
        dbFile = file;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
        } catch (SQLiteException e) {
            QDLog.exception(e);
            file.renameTo(new File(file.getAbsolutePath() + ".bak"));
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            rebuildTables();
            return;
        }
        if (db.getVersion() == 0) {
            createTables();
        } else {
            upgradeTables();
        }
    }

    /**
     * Copies the database file to the same path with ".bak" added.
     */
    public void backup() {
        if (dbFile != null && dbFile.exists()) {
            AssetReader.copyFile(dbFile, new File(dbFile.getAbsolutePath() + ".bak"), true);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void close() {
        db.close();
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public SQLiteStatement compileStatement(String sql) {
        return db.compileStatement(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return db.replace(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }
}

package com.jaltelio.QDReader.components.sqlite;

import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.db.BaseDatabase;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * One reading-time database per user (getBookDir() + userId + "/dailyreading.qd"). Each day's raw
 * records go into their own table "reading" + yyyyMMdd; the running totals live in book_read_time
 * and total_read_time. forUser also selects the day whose table getTableName names.
 */
public class DailyUserDatabase extends BaseDatabase {
    private static HashMap<Long, DailyUserDatabase> instances = new HashMap<>();
    private static String tableName;
    private String dbFilePath;

    /**
     * The user's database, with the table of the day that time falls on created; a time of 0 or
     * less selects no day and creates no table.
     */
    public static DailyUserDatabase forUser(long userId, long time) {
        DailyUserDatabase database;
        synchronized (instances) {
            database = instances.get(userId);
            if (database == null || database.db == null || !database.db.isOpen() || !new File(database.dbFilePath).exists()) {
                database = new DailyUserDatabase(userId);
                instances.put(userId, database);
            }
            if (time > 0) {
                tableName = "reading" + new SimpleDateFormat("yyyyMMdd").format(new Date(time));
                try {
                    database.db.execSQL("create table if not exists " + tableName + " (Id integer primary key,BookId integer,QDBookId integer,BookName text,StartTime integer,TotalTime integer);");
                } catch (Exception e) {
                    QDLog.exception(e);
                }
            }
        }
        return database;
    }

    public static String getTableName() {
        return tableName;
    }

    /**
     * Closes every cached connection; the next forUser reopens.
     */
    public static void closeAll() {
        synchronized (instances) {
            for (DailyUserDatabase database : instances.values()) {
                if (database.db != null) {
                    try {
                        database.db.close();
                    } catch (Exception e) {
                        QDLog.exception(e);
                    }
                }
            }
            instances.clear();
        }
    }

    private DailyUserDatabase(long userId) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        File dir = new File(StoragePaths.getBookDir() + userId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dbFilePath = dir.getAbsolutePath() + "/dailyreading.qd";
        openDatabase(new File(dbFilePath));
    }

    @Override
    protected void createTables() {
        try {
            this.db.beginTransaction();
            this.db.execSQL("create table if not exists book_read_time (BookId integer,QDBookId integer,BookName text,ReadDate integer,TotalTime integer);");
            this.db.execSQL("create table if not exists total_read_time (ReadDate integer,TotalTime integer,ShelfBookTime integer);");
            this.db.setVersion(1);
            this.db.setTransactionSuccessful();
        } catch (Exception ex) {
            QDLog.exception(ex);
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    protected void upgradeTables() {
        if (this.db != null && this.db.getVersion() != 1) {
            createTables();
        }
    }

    @Override
    protected void rebuildTables() {
        createTables();
    }
}

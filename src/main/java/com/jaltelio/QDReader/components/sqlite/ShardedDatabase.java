/*
 * Keeps one SQLite database per pair of position and user id, with chapter, volume and bookmark
 * tables, stored in the user's folder under the book directory. obtain hands out a cached instance
 * from a static map and replaces it when its connection is closed or its file has vanished.
 * release and closeAll close connections and drop them from the map. The constructor moves a file
 * from the old flat location into the user folder before opening it. createTables builds schema
 * version 11, and upgradeTables brings older files up to 11.
 */
package com.jaltelio.QDReader.components.sqlite;

import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.db.BaseDatabase;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;
import java.util.HashMap;

public class ShardedDatabase extends BaseDatabase {
    /**
     * Keyed by position and user id joined with an underscore, so position 5 for user 42 is
     * "5_42". Every access is synchronized on this map.
     */
    private static HashMap<String, ShardedDatabase> instances = new HashMap<>();
    private String dbFilePath;

    /**
     * Three checks run in order: a missing entry is created, a closed connection is replaced, and
     * an instance whose file was deleted from disk is closed and replaced. The returned instance
     * therefore had an open connection and an existing file when it was checked.
     */
    public static ShardedDatabase obtain(int position, long userId) {
        ShardedDatabase database;
        synchronized (instances) {
            database = instances.get(position + "_" + userId);
            if (database == null) {
                database = new ShardedDatabase(position, userId);
                instances.put(position + "_" + userId, database);
            }
            if (!database.db.isOpen()) {
                database = new ShardedDatabase(position, userId);
                try {
                    instances.put(position + "_" + userId, database);
                } catch (Exception e) {
                    QDLog.exception(e);
                }
            }
            if (!database.isFileExists()) {
                // Closing first releases the handle to the removed file before a new instance is
                // created at the same path.
                database.db.close();
                database = new ShardedDatabase(position, userId);
                try {
                    instances.put(position + "_" + userId, database);
                } catch (Exception e2) {
                    QDLog.exception(e2);
                }
            }
        }
        return database;
    }

    /**
     * Does nothing if the key is absent. The entry is removed even when close throws.
     */
    public static void release(int position, long userId) {
        synchronized (instances) {
            if (instances.containsKey(position + "_" + userId)) {
                ShardedDatabase database = instances.get(position + "_" + userId);
                if (database.db != null) {
                    try {
                        database.db.close();
                    } catch (Exception ex) {
                        QDLog.exception(ex);
                    }
                }
                instances.remove(position + "_" + userId);
            }
        }
    }

    public static void closeAll() {
        synchronized (instances) {
            // Entries are dropped only by clear after the loop, since removing them inside the
            // key-set loop would break the iteration.
            for (String key : instances.keySet()) {
                ShardedDatabase database = instances.get(key);
                if (database.db != null) {
                    try {
                        database.db.close();
                    } catch (Exception ex) {
                        QDLog.exception(ex);
                    }
                }
            }
            instances.clear();
        }
    }

    private boolean isFileExists() {
        return new File(dbFilePath).exists();
    }

    private ShardedDatabase(int position, long userId) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        File dir = new File(StoragePaths.getBookDir() + userId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For position 5 and user 42 this is the book directory plus "42/5.qd".
        String filePath = dir.getAbsolutePath() + "/" + position + ".qd";
        File filePathNewUser = new File(filePath);
        // move a database file left at the old location into the user's folder
        if (!filePathNewUser.exists()) {
            File file = new File(StoragePaths.getBookDir() + position + ".qd");
            if (file.exists()) {
                // The rename result is not checked. If the rename fails, the user path is opened
                // while its file still does not exist.
                file.renameTo(filePathNewUser);
            }
        }
        File defaultFilePath = new File(filePath);
        dbFilePath = filePath;
        openDatabase(defaultFilePath);
    }

    @Override
    protected void createTables() {
        try {
            // Uses one transaction, so a failure in any statement skips setTransactionSuccessful
            // and none of the tables or the version 11 mark are kept.
            this.db.beginTransaction();
            this.db.execSQL("create table if not exists chapter (ChapterId integer primary key, ChapterName text, IsVip integer,IsDownloaded integer,Price integer,UpdateTime integer,WordsCount integer,VolumeCode text,ExpiredTime integer,ShowOrder integer);");
            this.db.execSQL("create table if not exists volume (VolumeCode text primary key, VolumeName text);");
            this.db.execSQL("create table if not exists bookmark (ID integer primary key autoincrement,MarkID integer,Description text, Position integer, Position2 integer, CreateTime integer, Area text, State integer,Type integer,ChapterName text,ChapterId integer,StartPos integer,EndPos integer,MarkLineColor text,MarkSelectedContent text);");
            this.db.setVersion(11);
            this.db.setTransactionSuccessful();
        } catch (Exception ex) {
            QDLog.exception(ex);
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    protected void upgradeTables() {
        if (this.db != null) {
            int version = this.db.getVersion();
            // Uses the same threshold scheme as the main database: a file at version 8 runs the 8,
            // 9 and 10 steps. The bookmark table created in this step already has the columns that
            // the version 8 and 9 steps add. On such a file those ALTERs fail, are logged, and
            // leave the table unchanged.
            if (version <= 7) {
                try {
                    this.db.execSQL("create table if not exists bookmark (ID integer primary key autoincrement,MarkID integer,Description text, Position integer, Position2 integer, CreateTime integer, Area text, State integer,Type integer,ChapterName text,ChapterId integer,StartPos integer,EndPos integer,MarkLineColor text,MarkSelectedContent text);");
                } catch (Exception ex) {
                    QDLog.exception(ex);
                }
            }
            if (version <= 8) {
                // The four ALTERs share one try, so if one fails, the ones after it in this step
                // are not run.
                try {
                    this.db.execSQL("ALTER TABLE bookmark ADD COLUMN ChapterId integer");
                    this.db.execSQL("ALTER TABLE bookmark ADD COLUMN StartPos integer");
                    this.db.execSQL("ALTER TABLE bookmark ADD COLUMN EndPos integer");
                    this.db.execSQL("ALTER TABLE bookmark ADD COLUMN MarkLineColor text");
                } catch (Exception ex2) {
                    QDLog.exception(ex2);
                }
            }
            if (version <= 9) {
                try {
                    this.db.execSQL("ALTER TABLE bookmark ADD COLUMN MarkSelectedContent text");
                } catch (Exception ex3) {
                    QDLog.exception(ex3);
                }
            }
            if (version <= 10) {
                try {
                    this.db.execSQL("ALTER TABLE chapter ADD COLUMN ShowOrder integer");
                } catch (Exception ex4) {
                    QDLog.exception(ex4);
                }
            }
            // The version is written even after failed steps, so those steps are not attempted
            // again.
            if (version != 11) {
                try {
                    this.db.setVersion(11);
                } catch (Exception ex5) {
                    QDLog.exception(ex5);
                }
            }
        }
    }

    @Override
    protected void rebuildTables() {
        // Reruns the if-not-exists statements, so only missing tables are added.
        createTables();
    }
}

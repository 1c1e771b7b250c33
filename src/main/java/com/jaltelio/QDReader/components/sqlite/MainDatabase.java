/*
 * Owns the app's main SQLite database, with tables for books, bookmarks, categories, users,
 * messages and per-book extras. getInstance hands out one shared instance and builds a new one
 * whenever the current one has no open connection. The constructor finds or migrates the database
 * file and opens it through openDatabase. createTables builds the full schema at version 133,
 * upgradeTables brings an older file up to 133 step by step, and rebuildTables reruns
 * createTables.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.Context;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.db.BaseDatabase;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;

public class MainDatabase extends BaseDatabase {
    /**
     * The instance is replaced rather than reopened when its connection closes, so a reference
     * kept by a caller can point at a closed database.
     */
    static MainDatabase instance;

    /**
     * A null or closed connection yields a fresh instance, for example after the file failed to
     * open. The method already holds the class lock, so the inner block on the same lock adds no
     * further locking.
     */
    public static synchronized MainDatabase getInstance() {
        MainDatabase mainDatabase;
        synchronized (MainDatabase.class) {
            if (instance == null || instance.db == null || !instance.db.isOpen()) {
                instance = new MainDatabase();
            }
            mainDatabase = instance;
        }
        return mainDatabase;
    }

    private MainDatabase() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // Any failure while locating, copying or opening the file is only logged, leaving db as
        // the base class set it. getInstance then builds a new instance on its next call if db is
        // null or closed.
        if (this.db == null || !this.db.isOpen()) {
            Context context = ApplicationContext.getInstance();
            try {
                File oldFile = new File(StoragePaths.getReaderFile());
                File newFile = context.getDatabasePath("QDReader");
                String parent = newFile.getParent();
                File parentDir = new File(parent);
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                // carry the database over from its old location on first use
                if (!newFile.exists() && oldFile.exists()) {
                    // The copy runs only when the new file is missing, so an existing database at
                    // the new path is never overwritten by the old one.
                    AssetReader.copyFile(oldFile, newFile, true);
                }
                openDatabase(newFile);
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    @Override
    protected void upgradeTables() {
        // Each step runs for every stored version at or below its threshold, so an old file
        // replays all later steps. For version 125 that means the 125, 126, 130, 131, 132 and 133
        // steps run and the 120 and 121 steps are skipped. Each step has its own try, so a failed
        // ALTER, such as one on a column that already exists, is logged and later steps still run.
        // A failure inside a step skips the rest of that step's statements.
        if (this.db != null) {
            int version = this.db.getVersion();
            if (version <= 110) {
                try {
                    this.db.execSQL("ALTER TABLE MessageRecord ADD COLUMN ActionTitle text");
                    this.db.execSQL("ALTER TABLE MessageRecord ADD COLUMN PushImage text");
                } catch (Exception ex) {
                    QDLog.exception(ex);
                }
            }
            if (version <= 122) {
                try {
                    this.db.execSQL("ALTER TABLE book ADD COLUMN From text");
                } catch (Exception ex2) {
                    QDLog.exception(ex2);
                }
            }
            if (version <= 123) {
                try {
                    this.db.execSQL("ALTER TABLE book ADD COLUMN AddSource integer");
                } catch (Exception ex3) {
                    QDLog.exception(ex3);
                }
            }
            if (version <= 124) {
                try {
                    this.db.execSQL("ALTER TABLE book ADD COLUMN SortTime integer");
                } catch (Exception ex4) {
                    QDLog.exception(ex4);
                }
            }
            if (version <= 125) {
                try {
                    this.db.execSQL("ALTER TABLE book ADD COLUMN LastChapterName text");
                } catch (Exception ex5) {
                    QDLog.exception(ex5);
                }
            }
            if (version <= 126) {
                try {
                    this.db.execSQL("ALTER TABLE book ADD COLUMN IsTop integer");
                    this.db.execSQL("ALTER TABLE book ADD COLUMN OpTime integer");
                } catch (Exception ex6) {
                    QDLog.exception(ex6);
                }
            }
            // The category steps come after the book steps but touch a different table, so their
            // place in the sequence does not change the result.
            if (version <= 120) {
                try {
                    this.db.execSQL("ALTER TABLE category ADD COLUMN QDCategoryId integer");
                } catch (Exception ex7) {
                    QDLog.exception(ex7);
                }
            }
            if (version <= 121) {
                try {
                    this.db.execSQL("ALTER TABLE category ADD COLUMN Status integer");
                } catch (Exception ex8) {
                    QDLog.exception(ex8);
                }
            }
            if (version <= 130) {
                try {
                    // For each QDUserId and QDBookId pair of qd books, keeps only the row SQLite
                    // returns alongside max(LastReadTime), which is the most recently read one,
                    // and deletes the rest. The unique index on the next line would fail to build
                    // if duplicate pairs remained.
                    this.db.execSQL("delete from book where Type='qd' and bookid not in (select bookid from (select bookid,max(LastReadTime) from book where Type='qd' group by QDUserId,QDBookId));");
                    this.db.execSQL("create unique index if not exists uk_bookuk1 on book (qdbookid,qduserid);");
                } catch (Exception ex9) {
                    QDLog.exception(ex9);
                }
            }
            if (version <= 131) {
                try {
                    this.db.execSQL("create table if not exists browser_history_book (BookId  integer primary key autoincrement,QDBookId integer, BookName text, Author text,LastReadTime integer);");
                } catch (Exception ex10) {
                    QDLog.exception(ex10);
                }
            }
            if (version <= 132) {
                try {
                    this.db.execSQL("ALTER TABLE book ADD COLUMN StartScrollY integer");
                } catch (Exception ex11) {
                    QDLog.exception(ex11);
                }
            }
            if (version <= 133) {
                try {
                    this.db.execSQL("ALTER TABLE interaction ADD COLUMN TJAvailable integer");
                    this.db.execSQL("ALTER TABLE interaction ADD COLUMN YPAvailable integer");
                } catch (Exception ex12) {
                    QDLog.exception(ex12);
                }
            }
            // The version is written even when a step failed, so failed steps are not retried on
            // the next open.
            if (version != 133) {
                try {
                    this.db.setVersion(133);
                } catch (Exception ex13) {
                    QDLog.exception(ex13);
                }
            }
        }
    }

    @Override
    protected void rebuildTables() {
        // Every statement in createTables uses if not exists, so existing tables and their rows
        // are kept. Only missing tables and indexes are added, and columns missing from existing
        // tables are not.
        createTables();
    }

    @Override
    protected void createTables() {
        if (this.db != null) {
            try {
                // All statements share one transaction. If any of them throws,
                // setTransactionSuccessful is never reached and endTransaction discards every
                // table along with the version. The version is set to 133 here so a fresh file is
                // already current.
                this.db.beginTransaction();
                this.db.execSQL("create table if not exists book (BookId  integer primary key autoincrement,QDBookId integer, BookName text, Cover text, FilePath text, Position integer,Position2 integer, Type text,FileSize integer,LastReadTime integer,ReadPercent float,CategoryId integer,Author text,QDUserId integer,BookStatus text,Status integer,LastChapterId integer,LastChapterName text,LastChapterTime integer,Position3 integer,IsGeneratedChapter integer,UnReadChapter integer,HasNew integer,StartScrollY integer,SortTime integer,AddSource integer,IsTop integer,OpTime integer);");
                this.db.execSQL("create unique index if not exists uk_bookuk1 on book (qdbookid,qduserid);");
                this.db.execSQL("create table if not exists bookmark (Id integer primary key autoincrement,BookId integer,Description text,Position integer,Position2 integer,CreateTime integer,ReadPercent float);");
                this.db.execSQL("create table if not exists category (Id integer primary key autoincrement,Name text,CreateTime integer,ShowOrder integer,QDUserId integer,QDCategoryId integer,Status integer);");
                this.db.execSQL("create table if not exists txtchapter (ChapterId integer primary key autoincrement,BookId integer,Position integer,ChapterName text)");
                this.db.execSQL("create table if not exists user (QDUserId integer primary key,UserToken text,CmfuToken text,SinaToken text,TencentToken text,SinaOverdueTime integer,TencentOverdueTime integer,CategoryName text)");
                this.db.execSQL("create table if not exists userextra(QDUserId integer , Key text ,Value text);");
                this.db.execSQL("CREATE INDEX if not exists book_qduserid_idx ON book(QDUserId ASC,QDBookId ASC);");
                this.db.execSQL("create table if not exists MessageRecord(Id integer primary key autoincrement,MsgId integer,Time integer,SenderID integer,FromUserId integer,ToUserId integer,SenderFrom integer,Userid integer,MsgBody text,ActionUrl text,State integer,NoticeType integer,FromType integer,Title text,ActionTitle text,PushImage text,FormatType integer)");
                this.db.execSQL("create table if not exists MessageSender(Id integer primary key autoincrement,SenderID integer,Userid integer,Name text,MsgId integer,ImageUrl text,FromType integer,ToolBars text,CanReply integer,UnReadCount integer)");
                this.db.execSQL("create table if not exists bookextra(BookId integer, Key text,Value text,constraint Id_BookId primary key (BookId,Key));");
                this.db.execSQL("CREATE INDEX if not exists book_extra_idx ON bookextra(BookId ASC);");
                this.db.execSQL("create table if not exists interaction(QDBookId integer,PL integer,PLEnable integer,TJ integer,TJEnable integer,TJAvailable integer,YP integer,YPEnable integer,YPType text,YPAvailable integer,DS integer,DSEnable integer);");
                this.db.execSQL("create table if not exists browser_history_book (BookId  integer primary key autoincrement,QDBookId integer, BookName text, Author text,LastReadTime integer);");
                this.db.setVersion(133);
                this.db.setTransactionSuccessful();
            } catch (Exception ex) {
                QDLog.exception(ex);
            } finally {
                this.db.endTransaction();
            }
        }
    }

    @Override
    public void backup() {
        super.backup();
        // After the base backup runs, copies the database file from the app's database folder to
        // the storage root under the same name.
        AssetReader.copyFile(ApplicationContext.getInstance().getDatabasePath("QDReader"), new File(StoragePaths.getRootDir() + "QDReader"), true);
    }
}

/*
 * Stores reading sessions per user in day-keyed SQLite databases, keeps aggregate tallies, answers
 * queries about them, and uploads stored sessions to a statistics endpoint. insertReadRecord
 * writes a session row and queues a ReadTimeSaveTask, which calls updateReadTime on a pool thread
 * to fold the session into two aggregates: book_read_time, with one row per book, and
 * total_read_time, a single row holding the day's total and shelf-only total. getTodayReadTime and
 * getLatestReadBook read those aggregates. reportDailyStatistics gathers every session table
 * except the aggregates, posts them, and hands the table names to ReadTimeUploadCallback, which
 * clears or drops them once the upload succeeds.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ReadingRecord;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.components.utils.DateUtil;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.util.ByteEncoder;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;

public class ReadTimeStatistic {

    /**
     * Counts the rows of the day table named by DailyUserDatabase.getTableName for the current
     * user and the given time, returning 0 if opening or querying throws.
     */
    public static long countReadRecords(long time) {
        long itemCount = 0;
        try {
            itemCount = DailyUserDatabase.forUser(QDUserManager.getInstance().getUserId(), time).compileStatement("SELECT COUNT(*) FROM " + DailyUserDatabase.getTableName()).simpleQueryForLong();
        } catch (Exception e) {
            QDLog.exception(e);
        }

        return itemCount;
    }

    /**
     * Returns true only when the insert yields a positive row id, which SQLite reports as -1 on
     * failure.
     */
    public static boolean insertReadRecord(long time, ReadingRecord record) {
        boolean result = false;
        try {
            DailyUserDatabase database = DailyUserDatabase.forUser(QDUserManager.getInstance().getUserId(), time);
            long returnValue = database.insert(DailyUserDatabase.getTableName(), null, record.toContentValues());
            // The aggregate update is queued whatever the insert returned, so the tallies can
            // still grow when the session row was not stored.
            ReadTimeSaveTask task = new ReadTimeSaveTask(database, record);
            QDThreadPool.getInstance(0).submit(task);
            if (returnValue > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            QDLog.exception(e);
            result = false;
        }
        return result;
    }

    /**
     * Runs off the calling thread. It upserts the book's row, and for records whose BookId and
     * QDBookId differ it also upserts the single total row. Errors are logged and swallowed, and
     * both cursors are closed in finally.
     */
    static void updateReadTime(DailyUserDatabase database, ReadingRecord record) {
        if (database == null || record == null) {
            return;
        }
        Cursor bookCursor = null;
        Cursor totalCursor = null;
        try {
            long currentTime = System.currentTimeMillis();
            // Single quotes in the name are doubled so the name can sit inside the quoted SQL
            // literal; a null name becomes the text "null" through String.valueOf.
            String where = "BookId=" + record.bookId + " and QDBookId=" + record.qdBookId + " and BookName='" + String.valueOf(record.bookName).replace("'", "''") + "'";
            bookCursor = database.query("book_read_time", new String[]{"ReadDate", "TotalTime"}, where, null, null, null, null);
            ContentValues value = new ContentValues();
            value.put("BookId", record.bookId);
            value.put("QDBookId", record.qdBookId);
            value.put("BookName", record.bookName);
            // ReadDate always takes the time of this update, not the session start, so the
            // same-day checks below compare against the last update.
            value.put("ReadDate", currentTime);
            if (bookCursor.moveToNext()) {
                long totalRecordTime = 0;
                long prevReadTime = bookCursor.getLong(bookCursor.getColumnIndex("ReadDate"));
                // If the row was last touched today, the session is added to the running total;
                // otherwise the old total belongs to an earlier day and is replaced.
                if (DateUtil.isSameDay(currentTime, prevReadTime)) {
                    totalRecordTime = bookCursor.getLong(bookCursor.getColumnIndex("TotalTime")) + record.totalTime;
                } else if (!DateUtil.isSameDay(currentTime, record.startTime)) { //record started on an earlier day
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // This counts only today's share of a session that crossed midnight: a session
                    // begun before midnight and folded in at 00:30 gives 30 minutes, or 1,800,000
                    // ms, since today's 00:00:00.000.
                    totalRecordTime = currentTime - calendar.getTimeInMillis();
                } else {
                    // The session started today, so the stale total from the earlier day is reset
                    // to this session's length.
                    totalRecordTime = record.totalTime;
                }
                value.put("TotalTime", totalRecordTime);
                database.update("book_read_time", value, where, null);
            } else {
                // This is the book's first row, so it takes the session length as is.
                value.put("TotalTime", record.totalTime);
                database.insert("book_read_time", null, value);
            }
            // Rows whose two ids are equal are left out of the total, and getLatestReadBook skips
            // them too.
            if (record.bookId != record.qdBookId) {
                // total_read_time is treated as one row: only the first row is read, and the
                // update below has no where clause, so it rewrites every row.
                totalCursor = database.query("total_read_time", null, null, null, null, null, null);
                value = new ContentValues();
                value.put("ReadDate", currentTime);
                // Shelf membership is checked when the session is folded in, so the session's time
                // counts toward ShelfBookTime only if the book is on the shelf at that moment.
                boolean isInBookshelf = ShelfBookManager.getInstance().isOnShelf(record.qdBookId);
                if (totalCursor.moveToNext()) {
                    long totalRecordTime = 0;
                    long shelfBookTime = 0;
                    long prevReadTime = totalCursor.getLong(totalCursor.getColumnIndex("ReadDate"));
                    if (DateUtil.isSameDay(currentTime, prevReadTime)) {
                        totalRecordTime = totalCursor.getLong(totalCursor.getColumnIndex("TotalTime")) + record.totalTime;
                        // When the book is not on the shelf, the shelf total is carried forward
                        // unchanged.
                        shelfBookTime = totalCursor.getLong(totalCursor.getColumnIndex("ShelfBookTime")) + (isInBookshelf ? record.totalTime : 0);
                    } else {
                        if (!DateUtil.isSameDay(currentTime, record.startTime)) { //record started on an earlier day
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            totalRecordTime = currentTime - calendar.getTimeInMillis();
                        } else {
                            totalRecordTime = record.totalTime;
                        }
                        // On a new day the shelf total restarts at the same figure as the overall
                        // total, or at 0 when the book is off the shelf.
                        if (isInBookshelf) {
                            shelfBookTime = totalRecordTime;
                        }
                    }
                    value.put("TotalTime", totalRecordTime);
                    value.put("ShelfBookTime", shelfBookTime);
                    database.update("total_read_time", value, null, null);
                } else {
                    value.put("TotalTime", record.totalTime);
                    // The first row's shelf total is either the whole session or nothing.
                    value.put("ShelfBookTime", isInBookshelf ? record.totalTime : 0);
                    database.insert("total_read_time", null, value);
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
        } finally {
            if (bookCursor != null) {
                bookCursor.close();
            }
            if (totalCursor != null) {
                totalCursor.close();
            }
        }
    }

    /**
     * Returns 0 if the total row is missing, was last updated on another day, or cannot be read,
     * so an untouched stale total from yesterday is never reported as today's.
     */
    public static long getTodayReadTime(boolean shelfOnly) {
        long time = 0;
        Cursor cursor = null;
        try {
            DailyUserDatabase database = DailyUserDatabase.forUser(QDUserManager.getInstance().getUserId(), System.currentTimeMillis());
            cursor = database.query("total_read_time", null, null, null, null, null, null);
            if (cursor.moveToNext()) {
                // The row persists across days, so its ReadDate must be compared with today before
                // its totals are trusted.
                if (DateUtil.isSameDay(cursor.getLong(cursor.getColumnIndex("ReadDate")), System.currentTimeMillis())) {
                    time = cursor.getLong(cursor.getColumnIndex(shelfOnly ? "ShelfBookTime" : "TotalTime"));
                }
            }

        } catch (Exception e) {
            QDLog.exception(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return time;
    }

    /**
     * Walks book_read_time from the most recent update down and returns the first qualifying book,
     * or null when no row qualifies or the query fails.
     */
    public static ReadingRecord getLatestReadBook(boolean shelfOnly) {
        ReadingRecord readRecord = null;
        Cursor cursor = null;
        String orderBy = "ReadDate desc";
        try {
            DailyUserDatabase database = DailyUserDatabase.forUser(QDUserManager.getInstance().getUserId(),System.currentTimeMillis());
            cursor = database.query("book_read_time", null, null, null, null, null, orderBy);
            while (cursor.moveToNext()){
                long readTime = cursor.getLong(cursor.getColumnIndex("ReadDate"));
                int mBookId = cursor.getInt(cursor.getColumnIndex("BookId"));
                int mQDBookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));
                String mBookName = cursor.getString(cursor.getColumnIndex("BookName"));
                QDLog.d("ReadTime = " + readTime + " mBookId = " + mBookId + " mQDBookId = " + mQDBookId + " mBookName " + mBookName);
                // Books whose two ids match are never returned, in line with the totals in
                // updateReadTime.
                if (mBookId == mQDBookId) {
                    continue;
                }
                // Without the shelf filter, the newest remaining row wins at once.
                if (!shelfOnly) {
                    readRecord = new ReadingRecord(mBookId, mQDBookId, mBookName);
                    QDLog.d("getQDBookLatestReadBook ====== break ======   mBookId = " + mBookId + " mQDBookId = " + mQDBookId + " mBookName " + mBookName);
                    break;
                }
                // With the shelf filter, rows for books not on the shelf are skipped until one on
                // the shelf is found.
                if (ShelfBookManager.getInstance().isOnShelf(mQDBookId)) {
                    readRecord = new ReadingRecord(mBookId, mQDBookId, mBookName);
                    QDLog.d("getQDBookLatestReadBook ====== break isInBookshelf ======   mBookId = " + mBookId + " mQDBookId = " + mQDBookId + " mBookName " + mBookName);
                    break;
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return readRecord;
    }

    // Deletes all rows of the day's table; true if any row was removed
    public static boolean hasReadRecords(long time) {
        boolean result = false;
        try {
            long deleteResult = DailyUserDatabase.forUser(QDUserManager.getInstance().getUserId(), time).delete(DailyUserDatabase.getTableName(), null, null);
            if (deleteResult > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            QDLog.exception(e);
            result = false;
        }
        return result;
    }

    /**
     * Returns true whenever execSQL does not throw; IF EXISTS means a missing table also gives
     * true.
     */
    public static boolean dropReadTable(long time) {
        boolean result = false;
        try {
            DailyUserDatabase.forUser(QDUserManager.getInstance().getUserId(), time).execSQL("DROP TABLE IF EXISTS " + DailyUserDatabase.getTableName());
            result = true;
        } catch (Exception e) {
            QDLog.exception(e);
            result = false;
        }
        return result;
    }

    /**
     * Every row of the day's table becomes a ReadingRecord; on any error the list gathered so far
     * is returned, possibly empty, and never null.
     */
    public static ArrayList<ReadingRecord> getAllReadRecords(long time) {
        ArrayList<ReadingRecord> records = new ArrayList<ReadingRecord>();
        Cursor cursor = null;
        try {
            cursor = DailyUserDatabase.forUser(QDUserManager.getInstance().getUserId(), time).query(DailyUserDatabase.getTableName(), null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    records.add(new ReadingRecord(cursor));
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Builds one text payload from every non-aggregate table and posts it only if at least one row
     * was found. The table-name list includes tables that had no rows, so the callback clears
     * those as well.
     */
    public static void reportDailyStatistics(Context context) {
        ArrayList tableNames = new ArrayList();
        StringBuilder sb = new StringBuilder();
        try {
            DailyUserDatabase database = DailyUserDatabase.forUser(QDUserManager.getInstance().getUserId(), 0);
            Cursor c = database.rawQuery("SELECT NAME FROM sqlite_master WHERE TYPE='table';", null);
            Cursor itemCursor = null;
            while (c.moveToNext()) {
                String tabname = c.getString(0);
                // The two aggregate tables are left out of both the payload and the cleanup list.
                if (tabname.equalsIgnoreCase("book_read_time") || tabname.equalsIgnoreCase("total_read_time")) {
                    continue;
                }
                tableNames.add(tabname);
                QDLog.d("DailyReadingTimeStatistic Tabname:" + tabname);
                try {
                    // Each table is read in its own try block, so one unreadable table is logged
                    // and skipped without ending the loop.
                    itemCursor = database.query(tabname, null, null, null, null, null, null);
                    if (itemCursor != null) {
                        while (itemCursor.moveToNext()) {
                            ReadingRecord readRecord = new ReadingRecord(itemCursor);
                            // Every record after the first in the payload is preceded by a separator.
                            if(sb.length() > 0)
                                sb.append("^||^");
                            // Seven comma-separated fields per record: with qdBookId 1001, bookId
                            // 5, name A, totalTime 60000 and startTime 42 this appends
                            // 1001,0,0,A,60000,42,QDReaderActivity. The third field is 1 only when
                            // the two ids match.
                            sb.append(readRecord.qdBookId).append(",").append("0").append(",").append(readRecord.bookId == readRecord.qdBookId ? "1" : "0").append(",").append(readRecord.bookName).append(",")
                                    .append(readRecord.totalTime).append(",").append(readRecord.startTime).append(",").append("QDReaderActivity");
                        }
                    }
                } catch (Exception e) {
                    QDLog.exception(e);
                } finally {
                    if (itemCursor != null) {
                        itemCursor.close();
                    }
                }
            }
            // The table list is complete here, so the sqlite_master cursor can be closed before
            // the upload starts.
            if(c != null)
                c.close();
            if (sb.length() > 0) {
                // The joined text is encoded from its bytes in the platform default charset before
                // it is sent.
                String postData = ByteEncoder.encode(sb.toString().getBytes());
                String posturl = Urls.getStatisticsDailyReadingUrl();
                QDHttp qdHttp = new QDHttp();
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("multiPart", postData));
                params.add(new BasicNameValuePair("uid", QDUserManager.getInstance().getGUID()));
                // Tables are removed only in the success callback, so a failed post keeps the rows
                // for the next report.
                qdHttp.post(context, posturl, params, new ReadTimeUploadCallback(tableNames, database));
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
    /**
     * Uploads the stored reading time (reportDailyStatistics).
     */
    public static void save(Context context) {
        reportDailyStatistics(context);
    }

    /**
     * Alias for getLatestReadBook.
     */
    public static ReadingRecord getLatestReadingRecord(boolean shelfOnly) {
        return getLatestReadBook(shelfOnly);
    }

    /**
     * Alias for getTodayReadTime.
     */
    public static long getReadingTime(boolean shelfOnly) {
        return getTodayReadTime(shelfOnly);
    }
}

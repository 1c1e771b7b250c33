/*
 * Static helpers that read and write the "book" and "bookextra" tables through
 * MainDatabase.getInstance(). Reads page a user's shelf rows into ShelfBook objects. Writes either
 * insert rows, with the new row id copied back into the ShelfBook, or update rows by local bookid
 * or by QDBookId limited to the current QDUserManager user. Multi-row writes run in one
 * transaction that is marked successful only after every row, and endTransaction always runs in a
 * finally block. Most methods log exceptions via QDLog and return false, null or a partial list,
 * but insertBook and saveBookExtra let exceptions propagate.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.SparseArray;

import com.jaltelio.QDReader.components.chapterlist.NewChapterItem;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.util.ArrayList;

public class BookDao {

    public BookDao() {
        // Anti lazy-load hack: references AntiLazyLoad so the class is not pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Returns page currentPage (zero-based) of pageSize rows, because the limit string is
     * "offset,count"; for example page 2 with size 20 gives "40,20", which is rows 41 to 60. On an
     * exception it returns the rows read so far and never returns null.
     */
    public static ArrayList<ShelfBook> queryBooks(long userId, int categoryId, int currentPage, int pageSize, boolean isQueryAllBook) {
        ArrayList<ShelfBook> bookShelfBooks = new ArrayList<ShelfBook>();
        Cursor cursor = null;
        int index = currentPage * pageSize;
        try {
            // The filter ends in "and" so that it joins the conditions appended after it with a
            // leading space; when all books are requested the empty string leaves just the user
            // and category conditions, so rows with Status -2 or lower are included.
            String selection = isQueryAllBook ? "" : "Status > -2 and";
            long begin = System.currentTimeMillis();
            // Category -1 lists every book of the user except those in category -100
            if (categoryId == -1) {
                cursor = MainDatabase.getInstance().query("book", null,
                        selection + " QDUserId=" + userId + " and CategoryId <> -100",
                        null, null, null, null, index + "," + pageSize);
            } else {
                // Any other category id, including other negative ones, is matched exactly within
                // the user's rows.
                cursor = MainDatabase.getInstance().query("book", null,
                        selection + " CategoryId=" + categoryId + " and QDUserId=" + userId,
                        null, null, null, null, index + "," + pageSize);
            }
            QDLog.d("query:" + (System.currentTimeMillis() - begin));

            begin = System.currentTimeMillis();
            // Column names are read once and handed to every ShelfBook constructor instead of
            // being looked up for each row.
            String[] columnNames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                bookShelfBooks.add(new ShelfBook(cursor, columnNames));
            }
            QDLog.d("add:" + (System.currentTimeMillis() - begin));
        } catch (Exception e) {
            QDLog.exception(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return bookShelfBooks;
    }

    /**
     * BookId is removed so the database assigns the id. A non-negative result is cast to int and
     * stored in the item. A negative result leaves the item unchanged and returns false.
     */
    public static boolean insertBook(ShelfBook bookShelfItem) {
        boolean isSuccess = false;
        ContentValues values = bookShelfItem.toContentValues();
        values.remove("BookId");
        long bookId = MainDatabase.getInstance().insert("book", null, values);
        if (bookId >= 0) {
            bookShelfItem.bookId = (int) bookId;
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Inserts each value of the sparse array with one compiled statement inside one transaction;
     * the keys are used only to iterate. Each new row id is written back into that item's bookId.
     * On the first negative id or any exception it returns false without marking the transaction
     * successful, but ids already copied into earlier items stay set.
     */
    public static boolean insertBooks(SparseArray<ShelfBook> booksMap) {
        SQLiteStatement insertStatement = null;
        try {
            // The 26 placeholders are bound by position, so the column order here must match the
            // bind indexes below.
            insertStatement = MainDatabase.getInstance().compileStatement("insert into book ("
                    + "QDBookId,"
                    + "BookName,"
                    + "FilePath,"
                    + "Cover,"
                    + "Type,"
                    + "Position,"
                    + "Position2,"
                    + "Position3,"
                    + "StartScrollY,"
                    + "LastReadTime,"
                    + "ReadPercent,"
                    + "FileSize,"
                    + "CategoryId,"
                    + "Author,"
                    + "QDUserId,"
                    + "Status,"
                    + "BookStatus,"
                    + "IsGeneratedChapter,"
                    + "LastChapterId,"
                    + "LastChapterName,"
                    + "LastChapterTime,"
                    + "UnReadChapter,"
                    + "AddSource,"
                    + "SortTime,"
                    + "IsTop,"
                    + "OpTime"
                    + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            MainDatabase.getInstance().beginTransaction();

            for (int i = 0; i < booksMap.size(); i++) {
                ShelfBook item = booksMap.get(booksMap.keyAt(i));
                insertStatement.bindLong(1, item.qdBookId);
                // String columns go through nullToEmpty because SQLiteStatement.bindString rejects
                // null; a missing name is stored as an empty string.
                insertStatement.bindString(2, StringUtils.nullToEmpty(item.bookName));
                insertStatement.bindString(3, StringUtils.nullToEmpty(item.filePath));
                insertStatement.bindString(4, StringUtils.nullToEmpty(item.cover));
                insertStatement.bindString(5, StringUtils.nullToEmpty(item.bookType));
                insertStatement.bindLong(6, item.position);
                insertStatement.bindLong(7, item.position2);
                insertStatement.bindLong(8, item.position3);
                insertStatement.bindLong(9, item.startScrollY);
                insertStatement.bindLong(10, item.lastReadTime);
                // readPercent is bound as a double; every other non-string column is bound as a
                // long.
                insertStatement.bindDouble(11, item.readPercent);
                insertStatement.bindLong(12, item.fileSize);
                insertStatement.bindLong(13, item.categoryId);
                insertStatement.bindString(14, StringUtils.nullToEmpty(item.author));
                insertStatement.bindLong(15, item.userId);
                insertStatement.bindLong(16, item.status);
                insertStatement.bindString(17, StringUtils.nullToEmpty(item.bookStatus));
                insertStatement.bindLong(18, item.isGeneratedChapter);
                insertStatement.bindLong(19, item.lastChapterId);
                insertStatement.bindString(20, StringUtils.nullToEmpty(item.lastChapterName));
                insertStatement.bindLong(21, item.lastChapterTime);
                insertStatement.bindLong(22, item.unReadChapter);
                insertStatement.bindLong(23, item.addSource);
                insertStatement.bindLong(24, item.sortTime);
                insertStatement.bindLong(25, item.isTop);
                insertStatement.bindLong(26, item.opTime);

                // The same statement is reused for every item, and each pass overwrites all 26
                // bindings before executing.
                long bookId = insertStatement.executeInsert();
                if (bookId < 0)
                    return false;
                item.bookId = (int) bookId;
            }
            MainDatabase.getInstance().setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            QDLog.exception(e);
            return false;
        } finally {
            // The statement is closed before the transaction ends. Errors from endTransaction are
            // only logged, so the value already returned stands.
            if (insertStatement != null)
                insertStatement.close();
            try {
                MainDatabase.getInstance().endTransaction();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    /**
     * Success means that no exception was thrown; the updated row count is ignored, so an id that
     * matches no row still returns true.
     */
    public static boolean updateBookById(int bookId, ContentValues values) {
        boolean success = false;
        try {
            MainDatabase.getInstance().update("book", values, "bookid = " + bookId, null);
            success = true;
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return success;
    }

    /**
     * Only the row owned by the current user is changed, so the same QDBookId held by other
     * accounts is left alone.
     */
    public static boolean updateBookOfCurrentUser(int qdBookId, ContentValues values) {
        boolean success = false;
        try {
            MainDatabase.getInstance().update("book", values,
                    "qdbookid = " + qdBookId + " and qduserid=" + QDUserManager.getInstance().getUserId(),
                    null);
            success = true;
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return success;
    }

    public static boolean assignUserIdToGuestBooks() {
        boolean success = false;
        try {
            // Every row still under user id 0 is moved to the current user id in one raw
            // statement.
            MainDatabase.getInstance().execSQL("update book set QDUserId=" + QDUserManager.getInstance().getUserId() + " where QDUserId=0");
            success = true;
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return success;
    }

    /**
     * Rewrites every column from toContentValues for each item, keyed by its local bookId, all in
     * one transaction. An exception on any item skips the commit mark and returns false.
     */
    public static boolean updateBookList(ArrayList<ShelfBook> bookShelfBooks) {
        boolean success = false;
        try {
            MainDatabase.getInstance().beginTransaction();
            for (ShelfBook item : bookShelfBooks) {
                MainDatabase.getInstance().update("book",
                        item.toContentValues(),
                        "bookid = " + item.bookId, null);

            }
            MainDatabase.getInstance().setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            QDLog.exception(e);
        } finally {
            try {
                MainDatabase.getInstance().endTransaction();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
        return success;
    }


    /**
     * For each item, sets the three last-chapter columns on the current user's row with that
     * QDBookId. Items with no matching row change nothing and do not cause a failure.
     */
    public static boolean updateLastChapters(ArrayList<NewChapterItem> items) {
        boolean success = false;
        try {
            MainDatabase.getInstance().beginTransaction();
            for (int i = 0; i < items.size(); i++) {
                NewChapterItem item = items.get(i);
                ContentValues values = new ContentValues();
                values.put("LastChapterId", item.chapterId);
                values.put("LastChapterName", item.chapterName);
                values.put("LastChapterTime", item.chapterTime);
                MainDatabase.getInstance().update("book",
                        values,
                        "QDUserId=" + QDUserManager.getInstance().getUserId() + " and QDBookId=" + item.bookId,
                        null);
            }
            MainDatabase.getInstance().setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            QDLog.exception(e);
        } finally {
            try {
                MainDatabase.getInstance().endTransaction();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
        return success;
    }


    /**
     * Returns Value from the first bookextra row matching BookId and Key, or null when none
     * matches or on error. String.valueOf turns a null key into the text "null".
     */
    public static String getBookExtra(int bookId, String key) {
        Cursor cursor = null;
        try {
            // Quotes in the key are doubled so it stays inside the SQL string literal
            cursor = MainDatabase.getInstance().query("bookextra", null, "BookId=" + bookId + " and Key='" + String.valueOf(key).replace("'", "''") + "'", null, null, null, null);
            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("Value"));
            }
        } catch (Exception e) {
            QDLog.exception(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Collects the BookId of each BookExtraUpdateNoticeCount entry whose value is greater than the
     * threshold. For example, with a threshold of 3, a value of "5" is included and "3" is not.
     */
    public static ArrayList<Integer> getUpdateNoticeBookIds(int bookShelfUpdateNoticeCount) {
        ArrayList<Integer> bookIds = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            cursor = MainDatabase.getInstance().query("bookextra",
                    null,
                    "Key='BookExtraUpdateNoticeCount' and CAST (Value AS int) > " + bookShelfUpdateNoticeCount,
                    null, null, null, null
            );
            while (cursor.moveToNext()) {
                bookIds.add(cursor.getInt(cursor.getColumnIndex("BookId")));
            }
        } catch (Exception e) {
            QDLog.exception(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return bookIds;
    }

    /**
     * The row is written with replace, so a row conflicting under the table's constraints is
     * overwritten. Returns true only when the returned row id is positive, and exceptions are not
     * caught.
     */
    public static boolean saveBookExtra(int bookId, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("BookId", bookId);
        values.put("Key", key);
        values.put("Value", value);
        return MainDatabase.getInstance().replace("bookextra", null, values) > 0;
    }
}

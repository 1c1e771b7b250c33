/*
 * Keeps one shared bookmark store, a BookmarkDao bound to a book id and a user id, and forwards
 * bookmark reads, inserts, updates and sync-state changes to it. getInstance builds a new instance
 * whenever the requested book or user differs from the last one. Several methods log and swallow
 * exceptions, then return an empty list or false. syncBook posts one bookmark to the server and
 * leaves the reply to BookMarkCallback, which reaches into the database field directly. The static
 * methods handle ReadRecord rows through BookmarkDao and need no instance.
 */
package com.jaltelio.QDReader.components.book;

import android.content.Context;

import com.jaltelio.QDReader.components.api.BookmarkApi;
import com.jaltelio.QDReader.components.api.BookmarkCallback;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.components.sqlite.BookmarkDao;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BookDataManager {
    /**
     * Book and user of the most recent getInstance call. These are static, so every instance reads
     * the latest values in updateBookInfo and syncBook, including one that has since been
     * replaced.
     */
    private static BookDataManager instance = null;
    private static int bookId;
    private static long userId;
    BookmarkDao database;

    public static synchronized BookDataManager getInstance(int id, long user) {
        // The instance is reused only when both ids match. Asking for book 7 after book 5 for the
        // same user builds a new instance and DAO, and earlier references keep their old DAO.
        if (instance == null || userId != user || bookId != id) {
            instance = new BookDataManager(id, user);
            bookId = id;
            userId = user;
        }
        return instance;
    }

    private BookDataManager(int id, long user) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        database = new BookmarkDao(id, user);
    }

    /**
     * Starts from an empty list, so a DAO exception still yields an empty, non-null result instead
     * of propagating.
     */
    public ArrayList<BookMark> getBooks() {
        ArrayList<BookMark> books = new ArrayList<>();
        try {
            books = database.getTypedBookmarks();
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return books;
    }

    public void saveBook(BookMark book) {
        try {
            // Only a positive row id is copied into recordId. A zero or negative return, or an
            // exception, leaves recordId as it was.
            long rowId = database.insertBookmark(book);
            if (rowId > 0) {
                book.recordId = (int) rowId;
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    public void saveBookMark(BookMark book) {
        saveBook(book);
    }

    public boolean hasBook(BookMark book) {
        return database.saveSynced(book);
    }

    public void updateBookInfo(BookmarkCallback callback) {
        BookmarkApi.syncBookmarks(bookId, callback);
    }

    /**
     * Unlike saveBook, exceptions propagate and recordId is not updated; the caller gets the raw
     * row id.
     */
    public long insertBook(BookMark book) {
        return database.insertBookmark(book);
    }

    public void syncBook(Context ctx, BookMark book) {
        // The request body is the bookmark's own name-value pairs plus the static bookId. The
        // request is asynchronous, so this returns before the server replies.
        String getChapterUrl = Urls.getAddBookMarkUrl();
        ArrayList<NameValuePair> ps = book.toNameValuePairs();
        ps.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
        QDHttp client = new QDHttp();
        client.requestAsync(ctx, getChapterUrl, ps, new BookMarkCallback(this, book));
    }

    public boolean insertBooks(ArrayList<BookMark> newBooks) {
        try {
            return database.updateAllSynced(newBooks);
        } catch (Exception e) {
            QDLog.exception(e);
            return false;
        }
    }

    public boolean updateBook(BookMark book) {
        return database.markSynced(book);
    }

    public static boolean hasBookRecord(int bookId, int chapterId, int qidianId) {
        return BookmarkDao.hasBookmark(bookId, chapterId, qidianId);
    }

    public static ArrayList<ReadRecord> getVolumes(int bookId) {
        return BookmarkDao.getBookmarkRecords(bookId);
    }

    public static boolean saveVolume(ReadRecord vol) {
        return BookmarkDao.saveBookmarkRecord(vol);
    }

    public static boolean deleteVolume(ReadRecord vol) {
        return BookmarkDao.deleteBookmarkRecord(vol);
    }

    /**
     * Hands the whole list to BookmarkDao.deleteBookmarkRecords. Any exception is logged and
     * nothing is returned, so callers see no failure.
     */
    public static void saveVolumes(ArrayList<ReadRecord> volumes) {
        try {
            BookmarkDao.deleteBookmarkRecords(volumes);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    public void updateBookmark(BookMark book) {
        try {
            database.updateBookmark(book);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * BookMarkCallback calls this after a successful upload, once it has written the server's id
     * into the bookmark. Returns false on exception.
     */
    public boolean removeBook(BookMark book) {
        try {
            return database.markPending(book);
        } catch (Exception e) {
            QDLog.exception(e);
            return false;
        }
    }

    /**
     * This method and getDatabaseVersion return the DAO's pending and synced mark id strings
     * respectively.
     */
    public String getDatabaseName() {
        return database.getPendingMarkIds();
    }

    public ArrayList<BookMark> getPendingBooks() {
        return database.getPendingBookmarks();
    }

    public String getDatabaseVersion() {
        return database.getSyncedMarkIds();
    }

    public boolean updateBookOrder(ArrayList<BookMark> bookmarks, ArrayList<Long> originIds) {
        return database.syncBookmarks(bookmarks, originIds);
    }

    public ArrayList<BookMark> getRecentBooks() {
        return database.getVisibleBookmarks();
    }

    public int getBookCount() {
        return database.countTypeTwo();
    }

    public boolean isBookCached(BookMark book) {
        return database.existsAtPosition(book);
    }
}

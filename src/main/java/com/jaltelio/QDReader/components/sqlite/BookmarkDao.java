/*
 * Stores bookmark data in SQLite through two handles. The static methods read, insert and delete
 * rows of the "bookmark" table in the MainDatabase singleton, using ReadRecord ids and BookId. The
 * instance methods use the inherited cache handle for BookMark rows, and the code sets their State
 * column to 1 or 2 and filters on 0, 1, 2 or "not 2". insertBookmark first tries an update by
 * MarkID, then an update by position, and inserts only when neither matches. syncBookmarks
 * replaces all State 2 rows at once. Most query failures are logged and become an empty list,
 * false, null or an empty string.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static methods work on ReadRecord rows in MainDatabase's "bookmark" table. Instance methods work
 * on BookMark rows through the per-book cache database.
 */
public class BookmarkDao extends BookRecord
{
  public BookmarkDao(int bookId, long userId)
  {
    super(bookId, userId);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  /**
   * Returns true only when at least one row with the record's id was deleted. A missing id returns
   * false, and any exception is logged and also returns false.
   */
  public static boolean deleteBookmarkRecord(ReadRecord paramReadRecord)
  {
    try
    {
      int deletedRows = MainDatabase.getInstance().delete("bookmark", "id = " + paramReadRecord.id, null);
      if (deletedRows > 0) {
        return true;
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    return false;
  }
  
  /**
   * Runs every delete inside one transaction. If any delete throws, setTransactionSuccessful is
   * skipped and endTransaction in finally rolls back all earlier deletes. The caller is not told
   * of the failure, which is only logged.
   */
  public static void deleteBookmarkRecords(ArrayList<ReadRecord> records)
  {
    try
    {
      MainDatabase.getInstance().beginTransaction();
      Iterator localIterator = records.iterator();
      while (localIterator.hasNext())
      {
        ReadRecord localReadRecord = (ReadRecord)localIterator.next();
        MainDatabase.getInstance().delete("bookmark", "id = " + localReadRecord.id, null);
      }
      MainDatabase.getInstance().setTransactionSuccessful();
      return;
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
      return;
    }
    finally
    {
      MainDatabase.getInstance().endTransaction();
    }
  }
  
  /**
   * Returns the book's records newest first by CreateTime. On a query error the list holds only
   * the rows read before the failure, possibly none.
   */
  public static ArrayList<ReadRecord> getBookmarkRecords(int bookId)
  {
    Cursor localCursor = null;
    ArrayList<ReadRecord> localArrayList = new ArrayList<ReadRecord>();
    try
    {
      localCursor = MainDatabase.getInstance().query("bookmark", null, "BookId = " + bookId, null, null, null, "CreateTime desc");
      while (localCursor.moveToNext()) {
        localArrayList.add(new ReadRecord(localCursor));
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localArrayList;
  }
  
  /**
   * Tests only for existence, so the sort order does not affect the result. Both positions must
   * match exactly, and an error returns false.
   */
  public static boolean hasBookmark(int bookId, int position, int position2)
  {
    Cursor localCursor = null;
    try
    {
      localCursor = MainDatabase.getInstance().query("bookmark", null, "BookId = " + bookId + " And " + "Position=" + position + " And " + "Position2=" + position2, null, null, null, "CreateTime desc");
      return localCursor.moveToNext();
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
      return false;
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
  }
  
  /**
   * "Id" is removed so the database assigns a new row id. A result of 0 or more counts as success,
   * and a negative result as failure. Exceptions are not caught here.
   */
  public static boolean saveBookmarkRecord(ReadRecord paramReadRecord)
  {
    ContentValues localContentValues = paramReadRecord.toContentValues();
    localContentValues.remove("Id");
    return MainDatabase.getInstance().insert("bookmark", null, localContentValues) >= 0L;
  }
  
  /**
   * Returns 0 when an existing row was updated, the new row id when a row was inserted, and -1 on
   * an exception. A bookmark that matches by MarkID is updated even if its position has changed.
   * Only a bookmark with no MarkID match falls through to the position check.
   */
  public long insertBookmark(BookMark paramBookMark)
  {
    long l = 0L;
    try
    {
      if (updateByMarkId(paramBookMark)) {
        return l;
      }
      if (updateByPosition(paramBookMark)) {
        return l;
      }
      ContentValues localContentValues = paramBookMark.toContentValues();
      localContentValues.remove("ID");
      l = cache.insert("bookmark", null, localContentValues);
      return l;
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
      l = -1L;
    }
    return l;
  }
  
  /**
   * The state is set on the caller's object before writing, so the object keeps state 1 even when
   * no row matches recordId.
   */
  public boolean markPending(BookMark paramBookMark)
  {
    paramBookMark.state = 1;
    return updateBookmark(paramBookMark);
  }
  
  /**
   * Same as markPending but with state 2. The whole row except ID is rewritten, not just the
   * state.
   */
  public boolean markSynced(BookMark paramBookMark)
  {
    paramBookMark.state = 2;
    return updateBookmark(paramBookMark);
  }
  
  /**
   * Sets state 2 on each bookmark and writes all of them in one transaction. The return value
   * reflects only the last update, so an earlier miss is not reported, and an empty list returns
   * false. Exceptions propagate after endTransaction rolls the transaction back.
   */
  public boolean updateAllSynced(ArrayList<BookMark> bookmarks)
  {
    boolean updated = false;
    try
    {
      cache.beginTransaction();
      Iterator localIterator = bookmarks.iterator();
      while (localIterator.hasNext())
      {
        BookMark localBookMark = (BookMark)localIterator.next();
        localBookMark.state = 2;
        updated = updateBookmark(localBookMark);
      }
      cache.setTransactionSuccessful();
      return updated;
    }
    finally
    {
      cache.endTransaction();
    }
  }
  
  /**
   * Writes only toStateValues, so unlike updateBookmark the row's other stored columns stay
   * unchanged.
   */
  public boolean saveSynced(BookMark paramBookMark)
  {
    paramBookMark.state = 2;
    ContentValues localContentValues = paramBookMark.toStateValues();
    if (cache.update("bookmark", localContentValues, "ID = " + paramBookMark.recordId, null) > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Rewrites every column except ID on the row whose ID equals recordId. Returns false when no row
   * matched.
   */
  public boolean updateBookmark(BookMark paramBookMark)
  {
    ContentValues localContentValues = paramBookMark.toContentValues();
    localContentValues.remove("ID");
    if (cache.update("bookmark", localContentValues, "ID = " + paramBookMark.recordId, null) > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Compares the position pair and type among rows whose State is not 2. StartPos is ignored here,
   * unlike in updateByPosition.
   */
  public boolean existsAtPosition(BookMark paramBookMark)
  {
    Cursor localCursor = null;
    try
    {
      localCursor = cache.query("bookmark", null, "Position=" + paramBookMark.position + " and " + "Position2" + "=" + paramBookMark.position2 + " and " + "Type=" + paramBookMark.type + " and " + "State" + "<>" + "2", null, null, null, "CreateTime");
      if (localCursor.getCount() > 0) {
        return true;
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return false;
  }
  
  /**
   * Returns State 0 rows newest first. On error the list is partial or empty.
   */
  public ArrayList<BookMark> getPendingBookmarks()
  {
    Cursor localCursor = null;
    ArrayList<BookMark> localArrayList = new ArrayList<BookMark>();
    try
    {
      localCursor = cache.query("bookmark", null, "State=0", null, null, null, "CreateTime DESC");
      while (localCursor.moveToNext()) {
        localArrayList.add(new BookMark(localCursor));
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localArrayList;
  }
  
  /**
   * Returns the newest State 0 row, or null when there is none or the query fails.
   */
  public BookMark getFirstPendingBookmark(long paramLong)
  {
    Cursor localCursor = null;
    try
    {
      localCursor = cache.query("bookmark", null, "State=0", null, null, null, "CreateTime DESC");
      if (localCursor.moveToNext())
      {
        return new BookMark(localCursor);
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return null;
  }
  
  /**
   * Joins the MarkID of each State 2 row, newest first, with commas. For example, rows with
   * MarkIDs 7 and 5 give "7,5".
   */
  public String getSyncedMarkIds()
  {
    String markIds = "";
    Cursor localCursor = null;
    try
    {
      localCursor = cache.query("bookmark", null, "State=2", null, null, null, "CreateTime DESC");
      markIds = "";
      while (localCursor.moveToNext()) {
        markIds = markIds + localCursor.getInt(localCursor.getColumnIndex("MarkID")) + ",";
      }
      // This guard is needed because with no rows there is no trailing comma to strip.
      if (markIds.endsWith(",")) {
        markIds = markIds.substring(0, markIds.length() - 1);
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return markIds;
  }
  
  /**
   * Performs the same comma join as getSyncedMarkIds, but over State 1 rows.
   */
  public String getPendingMarkIds()
  {
    String markIds = "";
    Cursor localCursor = null;
    try
    {
      localCursor = cache.query("bookmark", null, "State=1", null, null, null, "CreateTime DESC");
      markIds = "";
      while (localCursor.moveToNext()) {
        markIds = markIds + localCursor.getInt(localCursor.getColumnIndex("MarkID")) + ",";
      }
      if (markIds.endsWith(",")) {
        markIds = markIds.substring(0, markIds.length() - 1);
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return markIds;
  }
  
  /**
   * Returns rows of type 3 or 4 whose State is not 2, newest first.
   */
  public ArrayList<BookMark> getTypedBookmarks()
  {
    Cursor localCursor = null;
    ArrayList<BookMark> localArrayList = new ArrayList<BookMark>();
    try
    {
      localCursor = cache.query("bookmark", null, "(Type == 3 OR Type == 4) AND State <> 2", null, null, null, "CreateTime DESC");
      while (localCursor.moveToNext()) {
        localArrayList.add(new BookMark(localCursor));
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localArrayList;
  }
  
  /**
   * Because the rows arrive newest first, the single type-1 entry kept is the most recently
   * created one, and it always heads the result. Example: rows [type2 A, type1 B, type1 C, type2
   * D] give [B, A, D].
   */
  public ArrayList<BookMark> getVisibleBookmarks()
  {
    Cursor localCursor = null;
    ArrayList<BookMark> localArrayList = new ArrayList<BookMark>();
    boolean typeOneKept = false;
    try
    {
      ArrayList<BookMark> allBookmarks = new ArrayList<BookMark>();
      localCursor = cache.query("bookmark", null, "State <> 2", null, null, null, "CreateTime DESC");
      while (localCursor.moveToNext()) {
        allBookmarks.add(new BookMark(localCursor));
      }
      // only the first type-1 bookmark is kept, followed by every type-2 bookmark
      Iterator localIterator = allBookmarks.iterator();
      while (localIterator.hasNext())
      {
        BookMark localBookMark = (BookMark)localIterator.next();
        if ((localBookMark.type == 1) && (!typeOneKept))
        {
          localArrayList.add(localBookMark);
          typeOneKept = true;
        }
      }
      localIterator = allBookmarks.iterator();
      while (localIterator.hasNext())
      {
        BookMark typeTwoBookmark = (BookMark)localIterator.next();
        if (typeTwoBookmark.type == 2) {
          localArrayList.add(typeTwoBookmark);
        }
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localArrayList;
  }
  
  /**
   * Counts type-2 rows regardless of State, unlike getVisibleBookmarks, which excludes State 2.
   * Returns 0 on error.
   */
  public int countTypeTwo()
  {
    Cursor localCursor = null;
    try
    {
      localCursor = cache.query("bookmark", null, "Type == 2", null, null, null, "CreateTime DESC");
      return localCursor.getCount();
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
      return 0;
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
  }
  
  /**
   * Deletes all State 2 rows, inserts the given list, then deletes rows by each listed MarkID, all
   * in one transaction. If any step throws, the transaction is not marked successful, so the
   * earlier delete is rolled back too and false is returned. Because the MarkID deletes run after
   * the inserts, a bookmark that appears in both lists ends up deleted.
   */
  public boolean syncBookmarks(ArrayList<BookMark> bookmarks, ArrayList<Long> deletedMarkIds)
  {
    try
    {
      cache.beginTransaction();
      cache.delete("bookmark", "State=2", null);
      Iterator localIterator = bookmarks.iterator();
      while (localIterator.hasNext())
      {
        ContentValues localContentValues = ((BookMark)localIterator.next()).toContentValues();
        localContentValues.remove("ID");
        cache.insert("bookmark", null, localContentValues);
      }
      Iterator localIterator1 = deletedMarkIds.iterator();
      while (localIterator1.hasNext())
      {
        Long localLong = (Long)localIterator1.next();
        cache.delete("bookmark", "MarkID=" + localLong, null);
      }
      cache.setTransactionSuccessful();
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
      return false;
    }
    finally
    {
      // The failure of endTransaction is caught and logged, so it cannot replace the result
      // already chosen.
      try
      {
        cache.endTransaction();
      }
      catch (Exception localException1)
      {
        QDLog.exception(localException1);
      }
    }
    return true;
  }
  
  /**
   * Returns false at once when markId is -1. Otherwise it updates the oldest row with that MarkID,
   * using CreateTime ascending.
   */
  private boolean updateByMarkId(BookMark paramBookMark)
  {
    if (paramBookMark.markId == -1L) {
      return false;
    }
    Cursor localCursor = null;
    try
    {
      localCursor = cache.query("bookmark", null, "MarkID=" + paramBookMark.markId, null, null, null, "CreateTime");
      if ((localCursor != null) && (localCursor.getCount() > 0))
      {
        localCursor.moveToFirst();
        BookMark localBookMark = new BookMark(localCursor);
        ContentValues localContentValues = paramBookMark.toContentValues();
        localContentValues.remove("ID");
        // Removing State keeps the stored state of the row. For example, a row at state 1 stays at
        // 1 when new data for the same MarkID arrives.
        localContentValues.remove("State");
        cache.update("bookmark", localContentValues, "ID=" + localBookMark.recordId, null);
        return true;
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return false;
  }
  
  /**
   * Updates the oldest row whose State is not 2 and whose Position, Position2, StartPos and Type
   * all match. Unlike updateByMarkId, State is overwritten by the new values.
   */
  private boolean updateByPosition(BookMark paramBookMark)
  {
    Cursor localCursor = null;
    try
    {
      localCursor = cache.query("bookmark", null, "Position=" + paramBookMark.position + " and Position2=" + paramBookMark.position2 + " and StartPos=" + paramBookMark.startPos + " and Type=" + paramBookMark.type + " and State<>2", null, null, null, "CreateTime");
      if ((localCursor != null) && (localCursor.getCount() > 0))
      {
        localCursor.moveToFirst();
        BookMark localBookMark = new BookMark(localCursor);
        ContentValues localContentValues = paramBookMark.toContentValues();
        localContentValues.remove("ID");
        cache.update("bookmark", localContentValues, "ID=" + localBookMark.recordId, null);
        return true;
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return false;
  }
}

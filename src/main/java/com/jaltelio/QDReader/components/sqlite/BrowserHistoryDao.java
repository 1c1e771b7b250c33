/*
 * Keeps a list of viewed books in MainDatabase's browser_history_book table, keyed by QDBookId.
 * LastReadTime is set from the system clock on insert and on touch. getBrowserHistory reads every
 * row into ShelfBook objects, most recently read first, and containsBook checks membership by
 * loading that whole list.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseArray;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

public class BrowserHistoryDao
{
  public BrowserHistoryDao()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  /**
   * Passes the id as a bound argument and deletes every row with that QDBookId.
   */
  public static void deleteBrowserHistory(int qdBookId)
  {
    String[] arrayOfString = new String[1];
    arrayOfString[0] = Integer.toString(qdBookId);
    MainDatabase.getInstance().delete("browser_history_book", "QDBookId = ?", arrayOfString);
  }
  
  public static ArrayList<ShelfBook> getBrowserHistory()
  {
    Cursor localCursor = null;
    ArrayList<ShelfBook> localArrayList = new ArrayList<ShelfBook>();
    try
    {
      localCursor = MainDatabase.getInstance().query("browser_history_book", null, null, null, null, null, "LastReadTime desc");
      String[] arrayOfString = localCursor.getColumnNames();
      while (localCursor.moveToNext()) {
        localArrayList.add(new ShelfBook(localCursor, arrayOfString));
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
   * Always inserts a new row holding only these four columns. Whether a duplicate QDBookId is
   * rejected depends on the table schema.
   */
  public static void insertBrowserHistory(ShelfBook book)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("QDBookId", Integer.valueOf(book.qdBookId));
    localContentValues.put("BookName", book.bookName);
    localContentValues.put("Author", book.author);
    localContentValues.put("LastReadTime", Long.valueOf(System.currentTimeMillis()));
    MainDatabase.getInstance().insert("browser_history_book", null, localContentValues);
  }
  
  /**
   * Refreshes LastReadTime on every row for the id, so the book sorts first in getBrowserHistory.
   * No row is created when none matches.
   */
  public static void touchBrowserHistory(int qdBookId)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("LastReadTime", Long.valueOf(System.currentTimeMillis()));
    String[] arrayOfString = new String[1];
    arrayOfString[0] = Integer.toString(qdBookId);
    MainDatabase.getInstance().update("browser_history_book", localContentValues, "QDBookId = ?", arrayOfString);
  }
  
  /**
   * Keys the whole history by qdBookId in a SparseArray, so duplicate ids collapse to the last row
   * read. An empty history, including one left empty by a query error, returns false.
   */
  public static boolean containsBook(int qdBookId)
  {
    SparseArray localSparseArray = new SparseArray();
    new ArrayList();
    ArrayList<ShelfBook> localArrayList = getBrowserHistory();
    int i = 0;
    while (i < localArrayList.size())
    {
      ShelfBook book = localArrayList.get(i);
      localSparseArray.put(book.qdBookId, book);
      i += 1;
    }
    if ((localSparseArray != null) && (localSparseArray.size() > 0))
    {
      if (((ShelfBook)localSparseArray.get(qdBookId)) != null) {
        return true;
      }
    }
    else {
      return false;
    }
    return false;
  }
}

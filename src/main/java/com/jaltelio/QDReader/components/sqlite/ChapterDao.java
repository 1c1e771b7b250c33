/*
 * Bulk-loads, updates and lists the chapter rows of one book through the inherited cache database.
 * insertChapters and updateChapters each run the whole list in one transaction. They mark it
 * successful only when every row went through without an exception, and they end it in finally, so
 * an exception part way leaves none of that batch committed. queryChapters returns the stored
 * chapters ordered by VIP flag, volume, display order and chapter id.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

/**
 * Reads and writes the chapter table through the per-book cache database for the book given to the
 * constructor.
 */
public class ChapterDao
  extends BookRecord
{
  /**
   * type and qdBookId go to BookRecord, and the cache field used by every method comes from that
   * superclass.
   */
  public ChapterDao(int type, long qdBookId)
  {
    super(type, qdBookId);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public void deleteAllChapters()
  {
    // This clears every chapter row without a transaction. insertChapters skips rows that conflict
    // with existing ones, so stored chapters stay unchanged unless they are cleared here first.
    cache.execSQL("DELETE FROM chapter");
  }
  
  public boolean insertChapters(ArrayList<ChapterInfo> chapterList)
  {
    SQLiteStatement statement = null;
    try
    {
      // A null or empty list writes nothing and still returns true.
      if (chapterList != null)
      {
        int size = chapterList.size();
        if (size > 0)
        {
          // One compiled statement is reused for every row, and its nine parameters are rebound on
          // each pass. ExpiredTime is set only here; updateChapters never changes it.
          statement = cache.compileStatement("insert OR IGNORE into chapter (ChapterId,ChapterName,IsVip,Price,UpdateTime,WordsCount,VolumeCode,ExpiredTime,ShowOrder)  values (?,?,?,?,?,?,?,?,?)");
          cache.beginTransaction();
          for (int i = 0; i < size; i++)
          {
            ChapterInfo chapterInfo = chapterList.get(i);
            statement.bindLong(1, chapterInfo.chapterId);
            // bindString throws IllegalArgumentException on null. A chapter with a null name or
            // volume code therefore aborts the whole batch, and the method returns false.
            statement.bindString(2, chapterInfo.chapterName);
            statement.bindLong(3, chapterInfo.isVip);
            statement.bindLong(4, chapterInfo.price);
            statement.bindLong(5, chapterInfo.updateTime);
            statement.bindLong(6, chapterInfo.wordsCount);
            statement.bindString(7, chapterInfo.volumeCode);
            statement.bindLong(8, chapterInfo.expiredTime);
            statement.bindLong(9, chapterInfo.showOrder);
            // executeInsert gives -1 when OR IGNORE skips a row that already exists; that row
            // is left as it is and the remaining chapters are still inserted.
            statement.executeInsert();
          }
          cache.setTransactionSuccessful();
        }
      }
      return true;
    }
    catch (Exception e)
    {
      QDLog.exception(e);
      return false;
    }
    finally
    {
      if (statement != null) {
        statement.close();
      }
      try
      {
        // Ending the transaction has its own try, so an error here is logged instead of replacing
        // the return value.
        cache.endTransaction();
      }
      catch (Exception e)
      {
        QDLog.exception(e);
      }
    }
  }
  
  public boolean updateChapters(ArrayList<ChapterInfo> chapterList)
  {
    try
    {
      cache.beginTransaction();
      // A null list throws here after the transaction has begun. The exception is logged and the
      // method returns false.
      for (int i = 0; i < chapterList.size(); i++)
      {
        ChapterInfo chapterInfo = chapterList.get(i);
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("ChapterName", chapterInfo.chapterName);
        localContentValues.put("IsVip", Integer.valueOf(chapterInfo.isVip));
        localContentValues.put("Price", Integer.valueOf(chapterInfo.price));
        localContentValues.put("UpdateTime", Long.valueOf(chapterInfo.updateTime));
        localContentValues.put("WordsCount", Integer.valueOf(chapterInfo.wordsCount));
        localContentValues.put("VolumeCode", chapterInfo.volumeCode);
        localContentValues.put("ShowOrder", Long.valueOf(chapterInfo.showOrder));
        // Rows are matched by ChapterId. The update count is not checked, so a chapter with no
        // stored row is skipped without notice. ExpiredTime keeps its stored value.
        cache.update("chapter", localContentValues, "ChapterId = " + chapterInfo.chapterId, null);
      }
      cache.setTransactionSuccessful();
      return true;
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
      return false;
    }
    finally
    {
      try
      {
        cache.endTransaction();
      }
      catch (Exception e)
      {
        QDLog.exception(e);
      }
    }
  }
  
  public ArrayList<ChapterInfo> queryChapters()
  {
    ArrayList<ChapterInfo> chapterList = new ArrayList<ChapterInfo>();
    Cursor cursor = null;
    try
    {
      // Reads the whole table with no filter. On a query error the exception is logged and the
      // chapters read so far are returned.
      cursor = cache.query("chapter", null, null, null, null, null, "IsVip,VolumeCode,ShowOrder,ChapterId");
      while (cursor.moveToNext())
      {
        chapterList.add(new ChapterInfo(cursor));
      }
    }
    catch (Exception e)
    {
      QDLog.exception(e);
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return chapterList;
  }
}

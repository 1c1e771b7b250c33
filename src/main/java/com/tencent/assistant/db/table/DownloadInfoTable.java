/*
 * Stores DownloadTask records in the SQL table downloadsinfo, one row per task, matched by
 * download_ticket, and supplies the create and upgrade statements that DatabaseTable asks for.
 * fillValues and readTask are the two halves of the row mapping: saving turns a task into
 * ContentValues, and reading turns a cursor row back into a task, with the state kept as its enum
 * ordinal and the URL list as one comma-joined string. Each public call gets its database helper
 * from the global context through getDbHelper and closes any cursor it opens. saveDownloadInfo
 * updates by ticket first and inserts only when nothing was updated, so saving one task again
 * rewrites its row instead of adding another.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.db.helper.DatabaseHelper;
import com.tencent.assistant.db.helper.DatabaseManager;
import com.tencent.assistant.db.helper.DatabaseProvider;
import com.tencent.assistant.download.DownloadState;
import com.tencent.assistant.download.DownloadTask;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfoTable
  implements DatabaseTable
{
  public DownloadInfoTable()
  {
    if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchConfig.enabled))
      System.out.print(AntiLazyLoad.class);
  }

  /**
   * Maps the row the cursor is on into a new DownloadTask, so the cursor must already sit on a
   * valid row. A column missing from the table, such as oplist on a table not yet upgraded, makes
   * getColumnIndexOrThrow throw, and both callers catch and log that.
   */
  private static DownloadTask readTask(Cursor paramCursor)
  {
    DownloadTask localDownloadTask = new DownloadTask();
    // The column holds the ordinal written by fillValues and is used as an index into allStates(),
    // so a stored 2 becomes allStates()[2]. Reordering DownloadState changes what old rows mean,
    // and a value past the end throws.
    localDownloadTask.state = DownloadState.allStates()[paramCursor.getInt(paramCursor.getColumnIndexOrThrow("state"))];
    localDownloadTask.ticket = paramCursor.getString(paramCursor.getColumnIndexOrThrow("download_ticket"));
    localDownloadTask.appId = paramCursor.getLong(paramCursor.getColumnIndexOrThrow("app_id"));
    localDownloadTask.apkId = paramCursor.getLong(paramCursor.getColumnIndexOrThrow("apk_id"));
    localDownloadTask.packageName = paramCursor.getString(paramCursor.getColumnIndexOrThrow("package_name"));
    localDownloadTask.name = paramCursor.getString(paramCursor.getColumnIndexOrThrow("name"));
    localDownloadTask.iconUrl = paramCursor.getString(paramCursor.getColumnIndexOrThrow("icon_url"));
    localDownloadTask.versionName = paramCursor.getString(paramCursor.getColumnIndexOrThrow("version_name"));
    localDownloadTask.versionCode = paramCursor.getInt(paramCursor.getColumnIndexOrThrow("version_code"));
    localDownloadTask.savePath = paramCursor.getString(paramCursor.getColumnIndexOrThrow("download_dir"));
    localDownloadTask.fileName = paramCursor.getString(paramCursor.getColumnIndexOrThrow("file_name"));
    localDownloadTask.fileSize = paramCursor.getLong(paramCursor.getColumnIndexOrThrow("file_size"));
    localDownloadTask.createTime = paramCursor.getLong(paramCursor.getColumnIndexOrThrow("create_time"));
    // The end time column is read but not kept on the task
    paramCursor.getLong(paramCursor.getColumnIndexOrThrow("download_end_time"));
    String urls = paramCursor.getString(paramCursor.getColumnIndexOrThrow("download_url"));
    ArrayList<String> localArrayList = new ArrayList<>();
    // A null or empty column gives an empty list, never null. Otherwise the string is split on
    // commas and blank pieces are dropped, so a,,b yields two URLs, a and b.
    if (!TextUtils.isEmpty(urls))
    {
      // Download URLs are stored as one comma-separated string
      String[] arrayOfString = urls.split(",");
      for (int i2 = 0; i2 < arrayOfString.length; i2++)
      {
        String url = arrayOfString[i2];
        if (!TextUtils.isEmpty(url))
          localArrayList.add(url);
      }
    }
    localDownloadTask.apkUrlList = localArrayList;
    localDownloadTask.opList = paramCursor.getString(paramCursor.getColumnIndexOrThrow("oplist"));
    localDownloadTask.progressInfo.receivedLength = paramCursor.getLong(paramCursor.getColumnIndexOrThrow("received_length"));
    localDownloadTask.progressInfo.totalLength = paramCursor.getLong(paramCursor.getColumnIndexOrThrow("total_length"));
    localDownloadTask.progressInfo.fakePercent = paramCursor.getInt(paramCursor.getColumnIndexOrThrow("fake_percent"));
    localDownloadTask.progressInfo.lastModify = paramCursor.getLong(paramCursor.getColumnIndexOrThrow("last_modify"));
    localDownloadTask.statInfo.channelId = paramCursor.getString(paramCursor.getColumnIndexOrThrow("channel_id"));
    localDownloadTask.statInfo.recommendId = paramCursor.getString(paramCursor.getColumnIndexOrThrow("recommend_id"));
    localDownloadTask.statInfo.scene = paramCursor.getString(paramCursor.getColumnIndexOrThrow("scene"));
    localDownloadTask.statInfo.slot = paramCursor.getString(paramCursor.getColumnIndexOrThrow("slot"));
    localDownloadTask.statInfo.sourceScene = paramCursor.getString(paramCursor.getColumnIndexOrThrow("source_scene"));
    localDownloadTask.statInfo.appendStatData = paramCursor.getString(paramCursor.getColumnIndexOrThrow("h5_append_stat_data"));
    localDownloadTask.statInfo.source = paramCursor.getInt(paramCursor.getColumnIndexOrThrow("source"));
    return localDownloadTask;
  }

  /**
   * Writes every column except _id and download_end_time, under the same names readTask reads; a
   * null task leaves the values empty. Because the end time is never written, an update keeps
   * whatever that column held and an insert leaves it null.
   */
  private static void fillValues(ContentValues paramContentValues, DownloadTask paramDownloadTask)
  {
    if (paramDownloadTask != null)
    {
      paramContentValues.put("state", Integer.valueOf(paramDownloadTask.state.ordinal()));
      paramContentValues.put("download_ticket", paramDownloadTask.ticket);
      paramContentValues.put("app_id", Long.valueOf(paramDownloadTask.appId));
      paramContentValues.put("apk_id", Long.valueOf(paramDownloadTask.apkId));
      paramContentValues.put("package_name", paramDownloadTask.packageName);
      paramContentValues.put("name", paramDownloadTask.name);
      paramContentValues.put("icon_url", paramDownloadTask.iconUrl);
      paramContentValues.put("version_name", paramDownloadTask.versionName);
      paramContentValues.put("version_code", Integer.valueOf(paramDownloadTask.versionCode));
      paramContentValues.put("create_time", Long.valueOf(paramDownloadTask.createTime));
      paramContentValues.put("file_size", Long.valueOf(paramDownloadTask.fileSize));
      paramContentValues.put("download_dir", paramDownloadTask.savePath);
      paramContentValues.put("file_name", paramDownloadTask.fileName);
      // The list is stored as one string, which readTask splits back on commas.
      paramContentValues.put("download_url", SdkHelper.joinWithComma(paramDownloadTask.apkUrlList));
      paramContentValues.put("oplist", paramDownloadTask.opList);
      paramContentValues.put("received_length", Long.valueOf(paramDownloadTask.progressInfo.receivedLength));
      paramContentValues.put("total_length", Long.valueOf(paramDownloadTask.progressInfo.totalLength));
      paramContentValues.put("fake_percent", Integer.valueOf(paramDownloadTask.progressInfo.fakePercent));
      paramContentValues.put("last_modify", Long.valueOf(paramDownloadTask.progressInfo.lastModify));
      paramContentValues.put("channel_id", paramDownloadTask.statInfo.channelId);
      paramContentValues.put("recommend_id", paramDownloadTask.statInfo.recommendId);
      paramContentValues.put("scene", paramDownloadTask.statInfo.scene);
      paramContentValues.put("source_scene", paramDownloadTask.statInfo.sourceScene);
      paramContentValues.put("slot", paramDownloadTask.statInfo.slot);
      paramContentValues.put("h5_append_stat_data", paramDownloadTask.statInfo.appendStatData);
      paramContentValues.put("source", Integer.valueOf(paramDownloadTask.statInfo.source));
    }
  }

  // Returns the number of updated rows, 0 if none, -1 for a null task and -2 on failure
  private int updateByTicket(DownloadTask paramDownloadTask, DatabaseHelper paramDatabaseHelper)
  {
    int i;
    if (paramDownloadTask == null)
    {
      i = -1;
    }
    else
    {
      try
      {
        ContentValues localContentValues = new ContentValues();
        fillValues(localContentValues, paramDownloadTask);
        String[] arrayOfString = new String[1];
        arrayOfString[0] = paramDownloadTask.ticket;
        // Every row whose download_ticket equals the task's ticket is overwritten with all the
        // fillValues columns, so duplicate tickets give a count above 1.
        i = paramDatabaseHelper.update("downloadsinfo", localContentValues, "download_ticket = ?", arrayOfString);
        // Negative results from the helper are folded into 0, so the caller sees only -1 and -2 as
        // special codes.
        if (i <= 0)
          i = 0;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        // The failure is logged and mapped to -2, which saveDownloadInfo treats like no match and
        // follows with an insert.
        i = -2;
      }
    }
    return i;
  }

  /**
   * Returns null when GlobalManager has no Context. deleteByTicket, findByTicket and
   * getAllDownloadInfos use the result outside their try blocks, so they throw
   * NullPointerException in that case, while saveDownloadInfo catches and logs it.
   */
  private static DatabaseProvider getDbHelper()
  {
    Context localContext = GlobalManager.self().getContext();
    DatabaseProvider localDatabaseProvider = null;
    if (localContext != null)
      localDatabaseProvider = DatabaseManager.getProvider(localContext);
    return localDatabaseProvider;
  }

  /**
   * Returns the number of rows deleted for the ticket: 0 when none match, or more than 1 when the
   * ticket is duplicated.
   */
  public final int deleteByTicket(String ticket)
  {
    // A null or empty ticket skips the delete and also returns -1.
    int i = -1;
    if (!TextUtils.isEmpty(ticket))
    {
      DatabaseHelper localDatabaseHelper = getDbHelper().getWritableHelper();
      try
      {
        String[] arrayOfString = new String[1];
        arrayOfString[0] = ticket;
        i = localDatabaseHelper.delete("downloadsinfo", "download_ticket = ?", arrayOfString);
      }
      catch (Exception localException)
      {
        // A failed delete is reported as -1
      }
    }
    return i;
  }

  /**
   * Returns null when the ticket is empty, when nothing matches, or when the query or the mapping
   * fails.
   */
  public final DownloadTask findByTicket(String ticket)
  {
    DownloadTask localDownloadTask = null;
    if (!TextUtils.isEmpty(ticket))
    {
      DatabaseHelper localDatabaseHelper = getDbHelper().getReadableHelper();
      Cursor localCursor = null;
      try
      {
        String[] arrayOfString = new String[1];
        arrayOfString[0] = ticket;
        // Sorting by _id ascending makes the oldest inserted row win when a ticket appears more
        // than once.
        localCursor = localDatabaseHelper.query("downloadsinfo", null, "download_ticket = ?", arrayOfString, null, null, "_id asc");
        if ((localCursor != null) && (localCursor.moveToFirst()))
          localDownloadTask = readTask(localCursor);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      finally
      {
        // Closing in finally releases the cursor on both the success path and the exception path.
        if (localCursor != null)
          localCursor.close();
      }
    }
    return localDownloadTask;
  }

  /**
   * Returns every row as a task in _id order. It returns null, not an empty list, when the table
   * has no rows or the query fails before the first row is read.
   */
  public final List<DownloadTask> getAllDownloadInfos()
  {
    List<DownloadTask> localList = null;
    DatabaseHelper localDatabaseHelper = getDbHelper().getReadableHelper();
    Cursor localCursor = null;
    try
    {
      localCursor = localDatabaseHelper.query("downloadsinfo", null, null, null, null, null, "_id asc");
      if ((localCursor != null) && (localCursor.moveToFirst()))
      {
        // The list is created only once a first row exists, which is why an empty table yields
        // null.
        localList = new ArrayList<>();
        do
          localList.add(readTask(localCursor));
        while (localCursor.moveToNext());
      }
    }
    catch (Exception localException)
    {
      // Rows read before the failure are still returned
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return localList;
  }

  @Override
  public final String getCreateTableSql()
  {
    // IF NOT EXISTS makes this do nothing on a table that already exists, so it creates the table
    // but never adds columns to it. The column names here must match the ones readTask and
    // fillValues use.
    return "CREATE TABLE if not exists downloadsinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,download_ticket TEXT,download_url TEXT,app_id INTEGER,apk_id INTEGER,package_name TEXT,name TEXT,icon_url TEXT,version_name TEXT,version_code INTEGER,file_name TEXT,download_dir TEXT,file_size INTEGER,create_time INTEGER,download_end_time INTEGER,last_modify INTEGER,state INTEGER,received_length INTEGER,total_length INTEGER,fake_percent INTEGER,channel_id TEXT,recommend_id TEXT,scene TEXT,source_scene TEXT,h5_append_stat_data TEXT,slot TEXT,source INTEGER,oplist TEXT )";
  }

  @Override
  public final String getTableName()
  {
    return "downloadsinfo";
  }

  /**
   * Returns the statements that take the table from version oldVersion to newVersion. Version 2
   * added the six stat columns, versions 3 to 5 added source, and version 6 added oplist. For
   * example, 2 to 6 gives two statements.
   */
  @Override
  public final String[] getUpgradeSqls(int oldVersion, int newVersion)
  {
    String[] arrayOfString;
    if ((oldVersion == 1) && (newVersion == 2))
    {
      arrayOfString = new String[] { "alter table downloadsinfo add column channel_id TEXT;", "alter table downloadsinfo add column recommend_id TEXT;", "alter table downloadsinfo add column scene TEXT;", "alter table downloadsinfo add column source_scene TEXT;", "alter table downloadsinfo add column slot TEXT;", "alter table downloadsinfo add column h5_append_stat_data TEXT;" };
    }
    else if ((oldVersion == 2) && ((newVersion == 3) || (newVersion == 4) || (newVersion == 5)))
    {
      // Targets 3, 4 and 5 are handled alike, so going from 2 to any of them adds only source.
      arrayOfString = new String[] { "alter table downloadsinfo add column source INTEGER;" };
    }
    else if ((oldVersion == 1) && ((newVersion == 3) || (newVersion == 4) || (newVersion == 5)))
    {
      // These are the six stat columns from the 1-to-2 step, followed by source.
      arrayOfString = new String[] { "alter table downloadsinfo add column channel_id TEXT;", "alter table downloadsinfo add column recommend_id TEXT;", "alter table downloadsinfo add column scene TEXT;", "alter table downloadsinfo add column source_scene TEXT;", "alter table downloadsinfo add column slot TEXT;", "alter table downloadsinfo add column h5_append_stat_data TEXT;", "alter table downloadsinfo add column source INTEGER;" };
    }
    else if ((oldVersion == 1) && (newVersion == 6))
    {
      // All eight columns, in the order the single steps add them.
      arrayOfString = new String[] { "alter table downloadsinfo add column channel_id TEXT;", "alter table downloadsinfo add column recommend_id TEXT;", "alter table downloadsinfo add column scene TEXT;", "alter table downloadsinfo add column source_scene TEXT;", "alter table downloadsinfo add column slot TEXT;", "alter table downloadsinfo add column h5_append_stat_data TEXT;", "alter table downloadsinfo add column source INTEGER;", "alter table downloadsinfo add column oplist TEXT;" };
    }
    else if ((oldVersion == 2) && (newVersion == 6))
    {
      // The source step followed by the oplist step.
      arrayOfString = new String[] { "alter table downloadsinfo add column source INTEGER;", "alter table downloadsinfo add column oplist TEXT;" };
    }
    else if (((oldVersion == 3) || (oldVersion == 4) || (oldVersion == 5)) && (newVersion == 6))
    {
      // Going from 3, 4 or 5 to 6 adds only oplist, the one column those versions lack.
      arrayOfString = new String[] { "alter table downloadsinfo add column oplist TEXT;" };
    }
    else
    {
      // Any other version pair falls back to the full create statement
      arrayOfString = new String[] { getCreateTableSql() };
    }
    // A step such as 3 to 4 or 6 to 7 reaches the fallback and returns one create statement, which
    // leaves an existing table unchanged.
    return arrayOfString;
  }

  /**
   * Synchronized on this instance, so two saves through the same DownloadInfoTable cannot both
   * miss the update and both insert a row for one ticket. Other instances do not share this lock.
   */
  public final synchronized void saveDownloadInfo(DownloadTask paramDownloadTask)
  {
    if (paramDownloadTask != null)
    {
      try
      {
        DatabaseHelper localDatabaseHelper = getDbHelper().getWritableHelper();
        // Insert only when no existing row with the same ticket was updated
        if (updateByTicket(paramDownloadTask, localDatabaseHelper) <= 0)
        {
          ContentValues localContentValues = new ContentValues();
          fillValues(localContentValues, paramDownloadTask);
          // Reached for a result of 0 and also for -2 from a failed update; the new row takes the
          // next _id.
          localDatabaseHelper.insert("downloadsinfo", null, localContentValues);
        }
      }
      catch (Exception localException)
      {
        // Failures, including a missing Context, are logged, and the task is not saved.
        localException.printStackTrace();
      }
    }
  }
}

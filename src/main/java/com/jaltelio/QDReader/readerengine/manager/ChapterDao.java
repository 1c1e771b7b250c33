/*
 * Reads and replaces the chapter rows of one text book in the "txtchapter" table of the main
 * database. queryChapters turns each row for a book id into a ChapterInfo, ordered by ChapterId.
 * saveChapters deletes that book's rows and inserts a new list inside one transaction. Both
 * methods log exceptions instead of throwing: a failed read returns the rows gathered so far, and
 * a failed save returns false.
 */
package com.jaltelio.QDReader.readerengine.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.components.sqlite.MainDatabase;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.entity.txt.ChapterInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class ChapterDao
{
    public ChapterDao()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static ArrayList<ChapterInfo> queryChapters(int bookId)
    {
        ArrayList<ChapterInfo> list = new ArrayList<ChapterInfo>();
        Cursor cursor = null;
        try
        {
            // The int book id is concatenated straight into the selection, and rows come back
            // sorted by ChapterId, so list order follows that column.
            cursor = MainDatabase.getInstance().query(
                    "txtchapter",
                    null,
                    "BookId=" + bookId,
                    null,
                    null,
                    null,
                    "ChapterId");
            while (cursor.moveToNext())
            {
                ChapterInfo chapterInfo = new ChapterInfo();
                chapterInfo.chapterId = cursor.getInt(cursor
                        .getColumnIndex("ChapterId"));
                chapterInfo.chapterName = cursor.getString(cursor
                        .getColumnIndex("ChapterName"));
                chapterInfo.bookId = cursor.getInt(cursor
                        .getColumnIndex("BookId"));
                chapterInfo.position = cursor.getInt(cursor
                        .getColumnIndex("Position"));
                list.add(chapterInfo);
            }
        }
        catch (Exception e)
        {
            // After a failure the partly filled list is still returned, so callers can't tell an
            // error from a short or empty result.
            QDLog.exception(e);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    public static boolean saveChapters(ArrayList<ChapterInfo> chapters,
            int bookId)
    {
        try
        {
            MainDatabase.getInstance().beginTransaction();
            // Deleting first makes the save a full replacement of that book's chapters rather than
            // a merge.
            MainDatabase.getInstance().delete(
                    "txtchapter",
                    "BookId=" + bookId,
                    null);
            Iterator<ChapterInfo> iterator = chapters.iterator();
            while (iterator.hasNext())
            {
                ContentValues values = iterator.next().toContentValues();
                // ChapterId is dropped before insert, so the ids held in the ChapterInfo objects
                // are not written.
                values.remove("ChapterId");
                MainDatabase.getInstance().insert("txtchapter", null, values);
            }
            // Reached only after every insert succeeded; an exception skips it, so endTransaction
            // runs without the success mark.
            MainDatabase.getInstance().setTransactionSuccessful();
            return true;
        }
        catch (Exception e)
        {
            QDLog.exception(e);
            return false;
        }
        finally
        {
            MainDatabase.getInstance().endTransaction();
        }
    }
}

/*
 * Saves one MonthlyTicket per book in the interaction table of the main database as an
 * insert-or-update keyed on QDBookId. saveInteraction looks up the existing row with
 * queryInteraction inside a transaction and then inserts or updates. It commits only when the
 * write does not report a negative result.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.components.entity.MonthlyTicket;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public class InteractionDao
{
    /**
     * Instances carry no state; both other members are static.
     */
    public InteractionDao()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static boolean saveInteraction(MonthlyTicket info)
    {
        if (info == null) {
            return false;
        }
        try
        {
            MainDatabase.getInstance().beginTransaction();
            // queryInteraction returns null both when no row exists and when the lookup fails, so
            // a failed lookup leads to an insert.
            MonthlyTicket originInfo = queryInteraction(info.bookId);
            ContentValues cv = info.toContentValues();
            long result;
            if (originInfo == null)
            {
                result = MainDatabase.getInstance().insert("interaction", null, cv);
            }
            else
            {
                // The key column is not rewritten. The row is found through QDBookId in the where
                // clause instead.
                cv.remove("QDBookId");
                result = MainDatabase.getInstance().update("interaction", cv, "QDBookId=" + info.bookId, null);
            }
            // update returns 0 when no row matched, and that still counts as success here; only a
            // negative result skips the commit.
            if (result >= 0L)
            {
                MainDatabase.getInstance().setTransactionSuccessful();
                return true;
            }
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
        finally
        {
            MainDatabase.getInstance().endTransaction();
        }
        return false;
    }
    
    public static MonthlyTicket queryInteraction(long bookId)
    {
        Cursor cursor = null;
        try
        {
            cursor = MainDatabase.getInstance().query("interaction", null, "QDBookId=" + bookId, null, null, null, null);
            // Only the first matching row is read, even if several rows share the book id.
            if (cursor.moveToNext())
            {
                return new MonthlyTicket(cursor);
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
        return null;
    }
}

/*
 * Stores user-defined book categories in the main database's category table. Every method is
 * static and goes to MainDatabase.getInstance(). Rows belong to a user through QDUserId:
 * queryCategories reads only the current user's rows, and assignUserCategories gives rows saved
 * with QDUserId 0 to the current user. Insert and update write every column from
 * BookCategory.toContentValues() except Id. Update and delete find the row by its Id.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

public class CategoryDao
{
    /**
     * Instances carry no state; the constructor only references AntiLazyLoad when
     * DO_VERIFY_CLASSES is set.
     */
    public CategoryDao()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static boolean insertCategory(BookCategory paramBookCategory)
    {
        ContentValues localContentValues = paramBookCategory.toContentValues();
        // Id is dropped so the inserted row does not take its Id from the object.
        localContentValues.remove("Id");
        // Only a negative result from insert counts as failure.
        if (MainDatabase.getInstance().insert("category", null, localContentValues) >= 0L) {
            return true;
        }
        return false;
    }
    
    public static ArrayList<BookCategory> queryCategories()
    {
        Cursor localCursor = null;
        ArrayList<BookCategory> localArrayList = new ArrayList<BookCategory>();
        try
        {
            // The query filters on the current user id and orders by CreateTime ascending, so the
            // oldest category comes first. On an exception the error is logged and the categories
            // read so far are still returned.
            localCursor = MainDatabase.getInstance().query("category", null, "QDUserId=" + QDUserManager.getInstance().getUserId(), null, null, null, "CreateTime");
            while (localCursor.moveToNext())
            {
                BookCategory localBookCategory = new BookCategory(localCursor);
                // Categories without a name get a default one
                if ((localBookCategory.categoryName == null) || (localBookCategory.categoryName.length() == 0))
                {
                    localBookCategory.categoryName = "未命名";
                }
                localArrayList.add(localBookCategory);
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
    
    public static boolean updateCategory(BookCategory paramBookCategory)
    {
        ContentValues localContentValues = paramBookCategory.toContentValues();
        localContentValues.remove("Id");
        // The row is matched by rowId, not by values in the ContentValues. A count of 0 means no
        // row had that id, and the method returns false.
        if (MainDatabase.getInstance().update("category", localContentValues, "Id=" + paramBookCategory.rowId, null) > 0) {
            return true;
        }
        return false;
    }
    
    public static boolean assignUserCategories()
    {
        try
        {
            // Rows with QDUserId 0 go to whoever is logged in at the time of the call. If a second
            // user calls this later, those rows no longer carry 0, so that user gets none of them.
            MainDatabase.getInstance().execSQL("update category set QDUserId=" + QDUserManager.getInstance().getUserId() + " where QDUserId=0");
            return true;
        }
        catch (Exception localException)
        {
            QDLog.exception(localException);
        }
        return false;
    }
    
    public static boolean deleteCategory(int categoryId)
    {
        // Returns true only if at least one row with that Id was removed.
        if (MainDatabase.getInstance().delete("category", "Id=" + categoryId, null) > 0) {
            return true;
        }
        return false;
    }
}

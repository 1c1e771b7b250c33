/*
 * Maps a bookshelf category between a database row and an object: the Cursor constructor reads the
 * current row and toContentValues writes the same six columns back. sortOrder is neither read nor
 * written by either, so it only lives in memory.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class BookCategory {

    public static int defaultId = -100;

    public int rowId;  //本地ID
    public String categoryName;
    public int qdCategoryId;// 服务端ID
    public long createTime;
    public long userId;
    public int status;
    public int sortOrder;

    public BookCategory() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public BookCategory(Cursor cursor) {
        // Reads the cursor's current row, so the caller must position the cursor first.
        this.rowId = cursor.getInt(cursor.getColumnIndex("Id"));
        this.categoryName = cursor.getString(cursor.getColumnIndex("Name"));
        this.createTime = cursor.getLong(cursor.getColumnIndex("CreateTime"));
        this.userId = cursor.getLong(cursor.getColumnIndex("QDUserId"));
        this.qdCategoryId = cursor.getInt(cursor.getColumnIndex("QDCategoryId"));
        this.status = cursor.getInt(cursor.getColumnIndex("Status"));
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        // Id is included, so the values carry rowId; for an object built with the no-argument
        // constructor that is 0.
        cv.put("Id", rowId);
        cv.put("CreateTime", createTime);
        cv.put("Name", categoryName);
        cv.put("QDUserId", userId);
        cv.put("QDCategoryId", qdCategoryId);
        cv.put("Status", status);
        return cv;
    }


}

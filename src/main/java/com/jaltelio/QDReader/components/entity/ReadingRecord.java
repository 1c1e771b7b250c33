/*
 * Represents one reading record, built either from ids and a name or from a database Cursor, and
 * written back as ContentValues. The Cursor constructor and toContentValues use the same five
 * column names, so a record read and written again keeps its values.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ReadingRecord {
    public int bookId;
    public int qdBookId;
    public String bookName;
    public long startTime;
    public long totalTime;

    /**
     * startTime and totalTime start at 0 and are left for the caller to set through the public
     * fields before toContentValues.
     */
    public ReadingRecord(int bookId, int qdBookId, String bookName) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.bookId = bookId;
        this.qdBookId = qdBookId;
        // A null or empty name becomes "", and every comma is removed, so "A,B,C" is stored as
        // "ABC"; replaceAll takes a regex, in which a comma has no special meaning.
        this.bookName = TextUtils.isEmpty(bookName) ? "" : bookName.replaceAll(",", "");                        // 去除所有逗号
    }

    public ReadingRecord(Cursor cursor) {
        // A null cursor leaves all fields at their defaults, and a non-null cursor must already be
        // positioned on a row.
        if (cursor != null) {
            this.bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
            this.qdBookId = cursor.getInt(cursor.getColumnIndex("QDBookId"));
            this.bookName = cursor.getString(cursor.getColumnIndex("BookName"));
            this.startTime = cursor.getLong(cursor.getColumnIndex("StartTime"));
            this.totalTime = cursor.getLong(cursor.getColumnIndex("TotalTime"));
        }
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("BookId", bookId);
        contentValues.put("QDBookId", qdBookId);
        contentValues.put("BookName", bookName);
        contentValues.put("StartTime", startTime);
        contentValues.put("TotalTime", totalTime);
        return contentValues;
    }
}

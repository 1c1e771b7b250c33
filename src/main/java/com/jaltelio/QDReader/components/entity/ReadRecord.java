/*
 * Holds one reading-position record that round-trips through a database row by column name.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ReadRecord {
    /**
     * Written back as the Id column, so a record keeps its row identity when saved again.
     */
    public int id;
    public int bookId;
    public String description;
    /**
     * Both positions are ints here, unlike BookMark, which keeps them as longs.
     */
    public int position;
    public int position2;
    public long createTime;
    public float readPercent; 
    
    public ReadRecord()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Column names read here match the keys toContentValues writes, so reading and then saving a
     * row leaves its columns unchanged.
     */
    public ReadRecord(Cursor cursor)
    {
        id = cursor.getInt(cursor.getColumnIndex("Id"));
        bookId = cursor.getInt(cursor.getColumnIndex("BookId"));
        createTime = cursor.getLong(cursor.getColumnIndex("CreateTime"));
        description = cursor.getString(cursor.getColumnIndex("Description"));
        position = cursor.getInt(cursor.getColumnIndex("Position"));
        position2 = cursor.getInt(cursor.getColumnIndex("Position2"));
        // Stored as a float; getFloat converts whatever numeric value the column holds.
        readPercent = cursor.getFloat(cursor.getColumnIndex("ReadPercent"));       
    }

    /**
     * Includes Id, so the values can replace an existing row as well as insert a new one.
     */
    public ContentValues toContentValues() 
    {
        ContentValues values = new ContentValues();
        values.put("Id", id);
        values.put("BookId", bookId);
        values.put("Description", description);
        values.put("Position", position);
        values.put("Position2", position2);
        values.put("CreateTime", createTime);
        values.put("ReadPercent", readPercent);
        return values;
    }
}

/*
 * Describes one chapter, filled either from a compact JSON object with one- or two-letter keys or
 * from the current row of a Cursor. Both paths set the same core fields and derive updateTimeText
 * from updateTime when it is positive; only the Cursor path sets expiredTime.
 */
package com.jaltelio.QDReader.components.entity;

import android.database.Cursor;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.util.Date;

import org.json.JSONObject;

public class ChapterInfo {
    public int chapterId;
    public String chapterName;
    public int isVip;
    public int price;
    public long updateTime;
    public int wordsCount;
    public String updateTimeText;
    public String volumeCode;
    public long expiredTime;


    public long showOrder;

    public ChapterInfo() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public ChapterInfo(JSONObject jsonChapter) {
        // jsonChapter must not be null, as it is dereferenced without a check.
        chapterId = jsonChapter.optInt("c");
        chapterName = jsonChapter.optString("n");
        isVip = jsonChapter.optInt("v");
        price = jsonChapter.optInt("p");
        updateTime = jsonChapter.optLong("t");
        wordsCount = jsonChapter.optInt("w");
        volumeCode = jsonChapter.optString("vc");
        String showOrderText = jsonChapter.optString("o");
        // An empty "o" leaves showOrder at 0; a non-numeric one makes Long.valueOf throw
        // NumberFormatException out of the constructor.
        if (showOrderText != null && showOrderText.length() > 0) {
            showOrder = Long.valueOf(showOrderText);
        }
        if (updateTime > 0) {
            // The JSON path prefixes the formatted date with "时间:", while the Cursor path stores
            // it bare, so the two texts differ for the same time.
            updateTimeText = "时间:" + StringUtils.formatDate(new Date(updateTime));
        }
    }

    public ChapterInfo(Cursor cursor) {
        this.chapterId = cursor.getInt(cursor.getColumnIndex("ChapterId"));
        this.chapterName = cursor.getString(cursor.getColumnIndex("ChapterName"));
        this.isVip = cursor.getInt(cursor.getColumnIndex("IsVip"));
        this.price = cursor.getInt(cursor.getColumnIndex("Price"));
        this.updateTime = cursor.getLong(cursor.getColumnIndex("UpdateTime"));
        this.wordsCount = cursor.getInt(cursor.getColumnIndex("WordsCount"));
        this.volumeCode = cursor.getString(cursor.getColumnIndex("VolumeCode"));
        this.expiredTime = cursor.getLong(cursor.getColumnIndex("ExpiredTime"));
        this.showOrder = cursor.getLong(cursor.getColumnIndex("ShowOrder"));
        // A zero or negative updateTime leaves updateTimeText null.
        if (updateTime > 0) {
            updateTimeText = StringUtils.formatDate(new Date(updateTime));
        }
    }
}

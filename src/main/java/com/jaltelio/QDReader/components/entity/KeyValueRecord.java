/*
 * Holds one key and value pair and turns it into ContentValues under the columns "Key" and
 * "Value"; a null field is put as a null value.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.ContentValues;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class KeyValueRecord {
    public String key;
    public String value;

    public KeyValueRecord() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Key", key);
        contentValues.put("Value", value);
        return contentValues;
    }
}

/*
 * Pairs a cover image view with a list position and can also carry a book's JSON data. Cover and
 * position are fixed at construction, and position has no getter. bookInfo stays null until
 * setBookInfo is called, so getBookInfo callers must handle null.
 */
package com.jaltelio.QDReader.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

import org.json.JSONObject;

public class BookItemInfo {
    private QDImageView cover;
    private int position;

    public BookItemInfo(QDImageView cover, int position) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.cover = cover;
        this.position = position;
    }

    public QDImageView getCover() {
        return cover;
    }

    private JSONObject bookInfo;

    public JSONObject getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(JSONObject bookInfo) {
        this.bookInfo = bookInfo;
    }
}

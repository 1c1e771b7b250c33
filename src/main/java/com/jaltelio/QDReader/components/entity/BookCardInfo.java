/*
 * Copies a book card's id, name, read total, prices and category id out of a JSONObject in the
 * constructor; the fields are public and are read directly afterwards.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONObject;

public class BookCardInfo {
    public long bssReadTotal;
    public int bookId;
    public String bookName;
    public String price;
    public String newPrice;
    /**
     * Not read from JSON, so it stays null until assigned directly.
     */
    public String extraTag;
    public int categoryId;

    public BookCardInfo(JSONObject json) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        if (json != null) {
            try {
                bookId = json.optInt("BookId");
                bookName = json.optString("BookName");
                bssReadTotal= json.optLong("BssReadTotal");
                price = json.optString("Price");
                newPrice = json.optString("NewPrice");
                categoryId = json.optInt("CategoryId");
            } catch (Exception ex) {
                QDLog.exception(ex);
            }
        }
    }
}

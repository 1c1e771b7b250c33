/*
 * Copies book metadata from a JSON object into public fields in a single constructor pass.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONObject;

public class BookInfo {

    public BookInfo(JSONObject jsonInfo){
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // With a null object every field keeps its default: null for strings and 0 for numbers.
        if(jsonInfo != null){
            try {
                // optInt and optString do not throw on missing keys; they return 0 and "" instead.
                // Any exception that is still raised is logged, and the fields after the failing
                // one stay unset.
                bookId = jsonInfo.optInt("BookId");
                bookName = jsonInfo.optString("BookName");
                author = jsonInfo.optString("Author");
                description = jsonInfo.optString("Description");
                categoryName = jsonInfo.optString("CategoryName");
                wordsCount = jsonInfo.optInt("WordsCount");
                bookStatus = jsonInfo.optString("BookStatus");
                picUrl = jsonInfo.optString("PicUrl");
                categoryId = jsonInfo.optInt("CategoryId");
            }catch (Exception ex){
                QDLog.exception(ex);
            }
        }
    }

    public String bookName,description,author,categoryName,bookStatus, picUrl;
    public int wordsCount;
    public int bookId,categoryId;
}

/*
 * Parses one book summary from a JSON object with PascalCase keys into public fields, and treats
 * two summaries as equal when they share id and name. A null object leaves all fields at Java
 * defaults, and a missing key gives 0 or an empty string.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class BookSummary {
    public int bookId;
    public String bookName;
    public long authorId;
    public String author;
    public int categoryId;
    public String categoryName;
    public int isVip;
    public String lastUpdateChapterName;
    public String lastVipUpdateChapterName;
    public long lastVipChapterUpdateTime;
    public long lastChapterUpdateTime;
    public String description;
    public String extraName;
    public String bookStatus;

    public int wordsCount;

    public int extraValue;

    public int enableBookUnitLease;
    public int enableBookUnitBuy;
    public int bssReadTotal;
    public int bssRecomTotal;

    public BookSummary(JSONObject jsonObject) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        if (jsonObject != null) {
            this.extraValue = jsonObject.optInt("ExtraValue");
            this.extraName = jsonObject.optString("ExtraName");
            this.bookId = jsonObject.optInt("BookId");
            this.bookName = jsonObject.optString("BookName");
            this.authorId = jsonObject.optLong("AuthorId");
            this.author = jsonObject.optString("Author");
            this.lastUpdateChapterName = jsonObject.optString("LastUpdateChapterName");
            this.lastChapterUpdateTime = jsonObject.optLong("LastChapterUpdateTime");
            this.isVip = jsonObject.optInt("IsVip");
            this.lastVipUpdateChapterName = jsonObject.optString("LastVipUpdateChapterName");
            this.lastVipChapterUpdateTime = jsonObject.optLong("LastVipChapterUpdateTime");
            this.bookStatus = jsonObject.optString("BookStatus");
            this.enableBookUnitLease = jsonObject.optInt("EnableBookUnitLease");
            this.enableBookUnitBuy = jsonObject.optInt("EnableBookUnitBuy");
            // Both totals are read through optInt, so a JSON number beyond the int range is
            // narrowed.
            this.bssReadTotal = jsonObject.optInt("BssReadTotal");
            this.bssRecomTotal = jsonObject.optInt("BssRecomTotal");

            this.wordsCount = jsonObject.optInt("WordsCount");
            this.description = jsonObject.optString("Description");
            this.categoryName = jsonObject.optString("CategoryName");
            this.categoryId = jsonObject.optInt("CategoryId");
        }
    }

    /**
     * Equal only when bookId matches and both names are equal or both null: bookId 5 named "A"
     * equals another 5 named "A" but not 5 named "B". Any object that is not a BookSummary falls
     * back to Object.equals, which compares identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BookSummary) {
            BookSummary bs = (BookSummary) o;
            return (this.bookId == bs.bookId
                    && (this.bookName == null ? bs.bookName == null : this.bookName.equals(bs.bookName)));
        }
        return super.equals(o);
    }
}

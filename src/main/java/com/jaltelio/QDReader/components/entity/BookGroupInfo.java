/*
 * Builds one entry of a grouped book listing from a JSONObject: group fields (category, group id
 * and name, OrderIdEx, cover flag, unit lease, unit buy and whole-sale flags) followed by the
 * book's identity, chapter update info, read and recommend totals, word count, prices and an
 * AlgInfo string. All work happens in the constructor; the fields are public and read directly
 * afterwards.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONObject;

public class BookGroupInfo {
    public int wordsCount;
    public String bookStatus;
    public int isQin;
    public int lastUpdateChapterId;
    public String lastUpdateChapterName;
    public long lastChapterUpdateTime;
    public int lastVipUpdateChapterId;
    public String lastVipUpdateChapterName;
    public long lastVipChapterUpdateTime;
    public int isVip;
    public int bookId;
    public String bookName;
    public String author;
    public int categoryId;
    public String newPrice;
    public String price;
    public String description;
    public int orderIdEx;
    public String categoryName;
    public String category;
    public int groupId;
    public String categoryAlias;
    public String groupName;
    public int isShowCover;
    public String algInfo;
    /**
     * updateTime is not read from JSON and stays 0 until assigned directly.
     */
    public long updateTime;

    public long bssReadTotal;
    public long bssRecomTotal;
    public int imageStatus;
    public int authorId;
    public int mtmActivityId;
    public int enableBookUnitLease;
    public int enableBookUnitBuy;
    public int wholeSale;
    public BookGroupInfo(JSONObject json) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        if (json != null) {
            try {
                // category and categoryAlias both come from the "Category" key, so they start out
                // equal.
                category =json.optString("Category");
                categoryAlias =json.optString("Category");
                groupId =json.optInt("GroupId");
                groupName =json.optString("GroupName");
                orderIdEx =json.optInt("OrderIdEx");
                isShowCover = json.optInt("IsShowCover");
                enableBookUnitLease=json.optInt("EnableBookUnitLease");
                enableBookUnitBuy=json.optInt("EnableBookUnitBuy");
                wholeSale=json.optInt("WholeSale");
                bookId=json.optInt("BookId");
                bookName =json.optString("BookName");
                authorId =json.optInt("AuthorId");
                author =json.optString("Author");
                categoryId =json.optInt("CategoryId");
                categoryName =json.optString("CategoryName");
                description =json.optString("Description");
                imageStatus =json.optInt("ImageStatus");
                // The two chapter id keys are spelled LastUpdateChapterID and
                // LastVipUpdateChapterId; JSON keys are case-sensitive, so each spelling must
                // match the response exactly or the field gets 0.
                lastUpdateChapterId =json.optInt("LastUpdateChapterID");
                lastUpdateChapterName =json.optString("LastUpdateChapterName");
                // Update times are read with optLong, so values beyond the int range keep their
                // full width; a missing key gives 0.
                lastChapterUpdateTime =json.optLong("LastChapterUpdateTime");
                lastVipUpdateChapterId =json.optInt("LastVipUpdateChapterId");
                lastVipUpdateChapterName =json.optString("LastVipUpdateChapterName");
                lastVipChapterUpdateTime =json.optLong("LastVipChapterUpdateTime");
                lastVipUpdateChapterId =json.optInt("LastVipUpdateChapterId");
                isVip =json.optInt("IsVip");
                bookStatus =json.optString("BookStatus");
                isQin =json.optInt("IsQin");
                bssReadTotal =json.optLong("BssReadTotal");
                bssRecomTotal =json.optLong("BssRecomTotal");
                mtmActivityId=json.optInt("MTMActivityID");
                wordsCount =json.optInt("WordsCount");
                price =json.optString("Price");
                newPrice =json.optString("NewPrice");
                algInfo =json.optString("AlgInfo");

            } catch (Exception ex) {
                // A thrown exception is logged through QDLog; fields set before it keep their
                // values and later ones stay at defaults, so a half-filled object can still come
                // out of the constructor.
                QDLog.exception(ex);
            }
        }
    }
}

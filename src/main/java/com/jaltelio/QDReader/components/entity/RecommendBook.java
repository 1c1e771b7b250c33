/*
 * Describes a recommended book parsed from JSON, picks the newer of its last normal and last VIP
 * chapter updates, and converts itself into a ShelfBook for the shelf. equals and hashCode key on
 * bookId and bookName, and checked, remark and flagged hold list state that the JSON does not
 * touch.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class RecommendBook {

    public int bookId;
    public String bookName;
    public String author;
    public String cover;
    public String bookStatus;
    public int wordsCount;
    public String categoryName;
    public String recommendReason;//推荐理由
    public String description;
    public int categoryId;
    public long readCount;

    public String lastUpdateChapterName;
    public long lastChapterUpdateTime;
    public String lastVipUpdateChapterName;
    public long lastVipChapterUpdateTime;
    public int lastChapterId;
    public String chapterName;
    public long chapterUpdateTime;

    public boolean checked = false;
    public String remark = "";
    public boolean flagged = false;

    public RecommendBook(JSONObject json) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        if (json != null) {
            bookId = json.optInt("BookId");
            bookName = json.optString("BookName");
            author = json.optString("Author");
            cover = json.optString("Cover");
            bookStatus = json.optString("BookStatus");
            wordsCount = json.optInt("WordsCount");
            categoryName = json.optString("CategoryName");
            recommendReason = json.optString("RecommendReason");
            description = json.optString("Description");
            categoryId = json.optInt("CategoryId");
            // readCount is taken from the BssReadTotal key.
            readCount = json.optLong("BssReadTotal");
            // 章节更新名字
            lastUpdateChapterName = json.optString("LastUpdateChapterName");// 最后更新普通章节名称
            lastChapterUpdateTime = json.optLong("LastChapterUpdateTime");// 最后更新普通章节时间
            lastVipUpdateChapterName = json.optString("LastVipUpdateChapterName"); // 最后更新VIP章节名称
            lastVipChapterUpdateTime = json.optLong("LastVipChapterUpdateTime");// 最后更新VIP章节时间

            // The newer of the two updates wins and a tie goes to VIP, so with both times 0 (keys
            // missing) the VIP keys are read; for example 100 against 100 picks the VIP id, name
            // and time.
            if(lastChapterUpdateTime > lastVipChapterUpdateTime){
                lastChapterId = json.optInt("LastUpdateChapterID");// 最后更新普通章节ID
                chapterName = json.optString("LastUpdateChapterName");// 最后更新普通章节名称
                chapterUpdateTime = json.optLong("LastChapterUpdateTime");// 最后更新普通章节时间
            }else{
                lastChapterId = json.optInt("LastVipUpdateChapterId"); // 最后更新VIP章节ID
                chapterName = json.optString("LastVipUpdateChapterName"); // 最后更新VIP章节名称
                chapterUpdateTime = json.optLong("LastVipChapterUpdateTime");// 最后更新VIP章节时间
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RecommendBook) {
            RecommendBook me = (RecommendBook) o;
            // Two books match when both id and name match; bookName must be non-null on this side.
            return (bookId == me.bookId && bookName.equals(me.bookName));
        }

        // o is not a RecommendBook here, so Object.equals compares identity and returns false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since the same id and name give the same hash; for bookId 7 and an
        // empty name the result is 31 * 7 + 0 = 217.
        return 31 * bookId + (bookName != null ? bookName.hashCode() : 0);
    }

    public ShelfBook toBookShelfItem() {
        // The no-argument ShelfBook constructor already sets position3 to 1, opTime and sortTime
        // to now, and the current user id before the fields below are copied.
        ShelfBook item = new ShelfBook();
        item.qdBookId = bookId;
        item.bookName = bookName;
        item.bookType = "qd";
        // The category id goes into extraInt, leaving ShelfBook.categoryId at 0.
        item.extraInt = categoryId;
        item.userId = QDUserManager.getInstance().getUserId();
        item.author = author;
        item.bookStatus = bookStatus;
        // The chapter fields come from the newer-update choice made in the constructor.
        item.lastChapterId = lastChapterId;
        item.lastChapterName =chapterName;
        item.lastChapterTime=chapterUpdateTime;
        return item;
    }
}

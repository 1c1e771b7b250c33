/*
 * Collects one common set of book fields from many book entity types, a PascalCase JSON object or
 * a Parcel, so that one flat record can be passed between components. Each entity constructor
 * copies only the fields that entity provides and leaves the rest at 0 or null. A null argument
 * leaves every field at its default. The source field marks the origin: the BookGroupInfo,
 * DailyReadingBook and JSON constructors set "recommend", BookShelfItem sets "search", and the
 * others leave it null. writeToParcel and the Parcel constructor share one field order that both
 * must keep.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class BookRecommendation implements Parcelable {
    public int bookId;

    /**
     * Sets only bookId; every other field stays 0 or null, including source.
     */
    public BookRecommendation(int bookId) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.bookId = bookId;
    }

    public String bookName;
    public String authorName;
    public int categoryId;  //分类
    public String categoryName;
    public String description;
    public int wordsCount;
    public long bssReadTotal;
    public long bssRecomTotal;

    public long lastChapterUpdateTime;
    public long lastVipChapterUpdateTime;
    public String lastVipUpdateChapterName;
    public String lastUpdateChapterName;

    public int isVip;

    public String algInfo;
    public String extraInfo;

    public String source;

    /**
     * extraInfo is not copied from this type and stays null.
     */
    public BookRecommendation(BookGroupInfo book) {
        if (book != null) {
            this.bookId = book.bookId;
            this.bookName = book.bookName;
            this.authorName = book.author;
            this.categoryId = book.categoryId;
            this.categoryName = book.categoryName;
            this.description = book.description;
            this.wordsCount = book.wordsCount;
            this.bssReadTotal = book.bssReadTotal;
            this.bssRecomTotal = book.bssRecomTotal;
            this.lastChapterUpdateTime = book.lastChapterUpdateTime;
            this.lastVipChapterUpdateTime = book.lastVipChapterUpdateTime;
            this.lastVipUpdateChapterName = book.lastVipUpdateChapterName;
            this.lastUpdateChapterName = book.lastUpdateChapterName;
            this.isVip = book.isVip;
            this.algInfo = book.algInfo;
            this.source = "recommend";
        }
    }

    /**
     * wordsCount is a long in BookShelfItem and is narrowed by the cast, so a value beyond the int
     * range wraps. This is the only entity constructor that copies extraInfo.
     */
    public BookRecommendation(BookShelfItem book) {
        if (book != null) {
            this.bookId = book.bookId;
            this.bookName = book.bookName;
            this.authorName = book.authorName;
            this.categoryId = book.categoryId;
            this.categoryName = book.categoryName;
            this.description = book.description;
            this.wordsCount = (int) book.wordsCount;
            this.bssReadTotal = book.bssReadTotal;
            this.bssRecomTotal = book.bssRecomTotal;
            this.lastChapterUpdateTime = book.lastChapterUpdateTime;
            this.lastVipChapterUpdateTime = book.lastVipChapterUpdateTime;
            this.lastVipUpdateChapterName = book.lastVipUpdateChapterName;
            this.lastUpdateChapterName = book.lastUpdateChapterName;
            this.isVip = book.isVip;
            this.algInfo = book.algInfo;
            this.extraInfo = book.extraInfo;
            this.source = "search";
        }
    }

    /**
     * categoryName comes from subCategoryName and isVip from vipFlag; counts, word count and
     * update fields stay 0 or null.
     */
    public BookRecommendation(DailyReadingBook book) {
        if (book != null) {
            this.bookId = book.bookId;
            this.bookName = book.bookName;
            this.authorName = book.author;
            this.categoryName = book.subCategoryName;
            this.categoryId = book.categoryId;
            this.description = book.description;
            this.isVip = book.vipFlag;
            this.algInfo = book.algInfo;
            this.source = "recommend";
        }
    }

    /**
     * Fills only id, name, read total and category id; source stays null.
     */
    public BookRecommendation(BookCardInfo book) {
        if (book != null) {
            this.bookId = book.bookId;
            this.bookName = book.bookName;
            this.bssReadTotal = book.bssReadTotal;
            this.categoryId = book.categoryId;
        }
    }

    /**
     * bookId is taken from qdBookId; source stays null.
     */
    public BookRecommendation(ShelfBook book) {
        if (book != null) {
            this.bookId = book.qdBookId;
            this.bookName = book.bookName;
            this.authorName = book.author;
            this.categoryId = book.categoryId;
            this.isVip = book.isVip;
        }
    }

    public BookRecommendation(BookInfo book) {
        if (book != null) {
            this.bookId = book.bookId;
            this.bookName = book.bookName;
            this.authorName = book.author;
            this.description = book.description;
            this.categoryName = book.categoryName;
            this.wordsCount = book.wordsCount;
            this.categoryId = book.categoryId;
        }
    }

    /**
     * BookSummary keeps bssReadTotal and bssRecomTotal as int, and they are widened to long here.
     */
    public BookRecommendation(BookSummary book) {
        if (book != null) {
            this.bookId = book.bookId;
            this.bookName = book.bookName;
            this.authorName = book.author;
            this.description = book.description;
            this.categoryName = book.categoryName;
            this.wordsCount = book.wordsCount;
            this.categoryId = book.categoryId;
            this.bssReadTotal = book.bssReadTotal;
            this.bssRecomTotal = book.bssRecomTotal;
            this.lastChapterUpdateTime = book.lastChapterUpdateTime;
            this.lastUpdateChapterName = book.lastUpdateChapterName;
            this.lastVipUpdateChapterName = book.lastVipUpdateChapterName;
            this.lastVipChapterUpdateTime = book.lastVipChapterUpdateTime;
            this.isVip = book.isVip;
        }
    }

    public BookRecommendation(RecommendBook book) {
        if (book != null) {
            this.bookId = book.bookId;
            this.bookName = book.bookName;
            this.authorName = book.author;
            this.description = book.description;
            this.categoryName = book.categoryName;
            this.wordsCount = book.wordsCount;
            this.categoryId = book.categoryId;
            this.lastChapterUpdateTime = book.lastChapterUpdateTime;
            this.lastUpdateChapterName = book.lastUpdateChapterName;
            this.lastVipUpdateChapterName = book.lastVipUpdateChapterName;
            this.lastVipChapterUpdateTime = book.lastVipChapterUpdateTime;
        }
    }

    /**
     * Unlike the entity constructors there is no null check, so a null jsonObject throws
     * NullPointerException. Missing keys give 0 for numbers and an empty string for text, not
     * null, and extraInfo is not read and stays null.
     */
    public BookRecommendation(JSONObject jsonObject) {
        this.bookId = jsonObject.optInt("BookId");
        this.bookName = jsonObject.optString("BookName");
        this.authorName = jsonObject.optString("AuthorName");
        this.categoryId = jsonObject.optInt("CategoryId");
        this.categoryName = jsonObject.optString("CategoryName");
        this.description = jsonObject.optString("Description");
        this.wordsCount = jsonObject.optInt("WordsCount");
        this.bssReadTotal = jsonObject.optLong("BssReadTotal");
        this.bssRecomTotal = jsonObject.optLong("BssRecomTotal");
        this.lastChapterUpdateTime = jsonObject.optLong("LastChapterUpdateTime");
        this.lastVipChapterUpdateTime = jsonObject.optLong("LastVipChapterUpdateTime");
        this.lastVipUpdateChapterName = jsonObject.optString("LastVipUpdateChapterName");
        this.lastUpdateChapterName = jsonObject.optString("LastUpdateChapterName");
        this.isVip = jsonObject.optInt("IsVip");
        this.algInfo = jsonObject.optString("AlgInfo");

        this.source = "recommend";
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same position in
     * both methods.
     */
    public BookRecommendation(Parcel in) {
        bookId = in.readInt();
        bookName = in.readString();
        authorName = in.readString();
        categoryId = in.readInt();
        categoryName = in.readString();
        description = in.readString();
        wordsCount = in.readInt();
        bssReadTotal = in.readLong();
        bssRecomTotal = in.readLong();

        lastChapterUpdateTime = in.readLong();
        lastVipChapterUpdateTime = in.readLong();
        lastVipUpdateChapterName = in.readString();
        lastUpdateChapterName = in.readString();
        isVip = in.readInt();

        algInfo = in.readString();

        extraInfo = in.readString();
        source = in.readString();
    }

    public static final Creator<BookRecommendation> CREATOR = new Creator<BookRecommendation>() {
        @Override
        public BookRecommendation createFromParcel(Parcel in) {
            return new BookRecommendation(in);
        }

        @Override
        public BookRecommendation[] newArray(int size) {
            return new BookRecommendation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the reader gets null back, so fields a constructor left
        // unset survive a round trip as null.
        dest.writeInt(bookId);
        dest.writeString(bookName);
        dest.writeString(authorName);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeString(description);
        dest.writeInt(wordsCount);
        dest.writeLong(bssReadTotal);
        dest.writeLong(bssRecomTotal);

        dest.writeLong(lastChapterUpdateTime);
        dest.writeLong(lastVipChapterUpdateTime);
        dest.writeString(lastVipUpdateChapterName);
        dest.writeString(lastUpdateChapterName);
        dest.writeInt(isVip);

        dest.writeString(algInfo);
        dest.writeString(extraInfo);
        dest.writeString(source);
    }
}

/*
 * Holds one book entry of a book list as parsed from JSON, with getters for display and one
 * mutable flag. setSelfFavored keeps selfFavored and beFavoredCount moving together, and
 * BookList.toggleBookSelected calls it. isInBookShelf asks ShelfBookManager on each call rather
 * than storing the answer.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * 书单编辑时的书籍信息
 */
public class FavoriteBookInfo {
    private int bookId;// 书籍id
    private String bookName;// 书名
    private String bookAuthor;// 作者名
    private String briefWords;// 简介
    private String introWords;// 介绍
    private long editTime;// 修改时间戳
    private String editTimeDesc;// 修改时间描述
    private int beFavoredCount;// 被收藏数
    private boolean selfFavored;// 被自己的书单收藏了
    private boolean offLine;// 下架

    public FavoriteBookInfo(JSONObject jsonObject) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        if (jsonObject != null) {
            this.bookId = jsonObject.optInt("bookId", -1);
            this.bookName = jsonObject.optString("bookName", "");
            this.bookAuthor = jsonObject.optString("bookAuthor", "");
            this.briefWords = jsonObject.optString("bookBriefWords", "");
            this.introWords = jsonObject.optString("bookIntroWords", "");
            this.editTime = jsonObject.optLong("bookEditTime", -1);
            this.editTimeDesc = jsonObject.optString("bookEditTimeDesc", "");
            this.beFavoredCount = jsonObject.optInt("beFavoredCount", 0);
            // True only when the key holds 1; a missing key gives false.
            this.selfFavored = (jsonObject.optInt("isSelftFavored", 0) == 1);
            // offLine is true only when "isOffLine" is present and equals 0; a missing key gives
            // 1, so false.
            this.offLine = (jsonObject.optInt("isOffLine", 1) == 0);
        }
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBriefWords() {
        return briefWords;
    }

    public String getIntroWords() {
        return introWords;
    }

    public String getEditTimeDesc() {
        return editTimeDesc;
    }

    /**
     * A negative count is reported as 0.
     */
    public int getFavoredCount() {
        return (beFavoredCount >= 0 ? beFavoredCount : 0);
    }

    public boolean isSelfFavored() {
        return selfFavored;
    }

    /**
     * Each call moves the count by one whatever the previous flag: 5 with true gives 6, and 0 with
     * false gives -1, clamped back to 0.
     */
    public void setSelfFavored(boolean selfFavored) {
        this.selfFavored = selfFavored;
        if (this.selfFavored) {
            this.beFavoredCount++;
        } else {
            this.beFavoredCount--;
        }
        if (this.beFavoredCount < 0) {
            this.beFavoredCount = 0;
        }
    }

    /**
     * Queries the shelf singleton every time, so the result follows shelf changes made after
     * parsing.
     */
    public boolean isInBookShelf() {
        return ShelfBookManager.getInstance().isOnShelf(this.bookId);
    }

    public boolean isOffLine() {
        return offLine;
    }
}

/*
 * Copies a book detail response into flat public fields in one constructor pass: identity and
 * category, DaShang counts, month and recommend ticket figures, forum and book counts, display
 * status strings, and the auto-buy, subscribe, update and interaction counters. A null object
 * leaves every field at its Java default of 0, false or null.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class BookDetailInfo {
    public int bookId;
    public String bookName;
    public int authorId;
    public String author;
    public int categoryId;
    public String categoryName;
    public boolean hasDaShang;
    public int daShangTotal;
    public int daShangWeek;
    public int daShangToday;
    public boolean hasMonthTicket;
    public int monthTicketRan;
    public int monthTicketTotal;
    public int monthTicketToday;
    public int monthTicketDiffer;
    public int recomTicketRan;
    public int recomTicketTotal;
    public int recomTicketToday;
    public int recomTicketDiffer;
    public int bookForumCount;
    public int bookCount;
    public String categoryPicture;
    public String bookStatus;
    public String showBookStatusChn;
    public String showBookStatusEng;
    public String authorBookName;
    public int hasMonthTicket2;
    public int hasDaShang2;
    public int autoBuyFlag;
    public int subscribeFlag;
    public int subscribeCount;
    public int autoBuyCount;
    public int autoBuyTotal;
    public int updateCount;
    public int updateTotal;
    public int interactionCount;

    public BookDetailInfo(JSONObject jsonBookDetail){
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // Each opt call returns a fallback instead of throwing when a key is missing: 0 for
        // optInt, false for optBoolean and an empty string for optString, so a partial response
        // still builds an object.
        if(jsonBookDetail!=null){
            bookId = jsonBookDetail.optInt("BookId");
            bookName = jsonBookDetail.optString("BookName");

            authorId = jsonBookDetail.optInt("AuthorId");
            author = jsonBookDetail.optString("Author");
            categoryId = jsonBookDetail.optInt("CategoryId");
            categoryName = jsonBookDetail.optString("CategoryName");

            // hasDaShang comes from a boolean key, while hasDaShang2 further down comes from a
            // separate integer key; the two are read independently and nothing here keeps them in
            // step.
            hasDaShang = jsonBookDetail.optBoolean("HasDaShang");
            daShangTotal = jsonBookDetail.optInt("DaShangTotal");
            daShangWeek = jsonBookDetail.optInt("DaShangWeek");
            daShangToday = jsonBookDetail.optInt("DaShangToday");


            // optInt on a JSON string that holds a number parses it, so "12" gives 12, while a
            // non-numeric string gives 0.
            hasMonthTicket = jsonBookDetail.optBoolean("HasMonthTicket");
            monthTicketRan = jsonBookDetail.optInt("MonthTicketRan");
            monthTicketTotal = jsonBookDetail.optInt("MonthTicketTotal");
            monthTicketToday = jsonBookDetail.optInt("MonthTicketToday");
            monthTicketDiffer = jsonBookDetail.optInt("MonthTicketDiffer");

            recomTicketRan = jsonBookDetail.optInt("RecomTicketRan");
            recomTicketTotal = jsonBookDetail.optInt("RecomTicketTotal");
            recomTicketToday = jsonBookDetail.optInt("RecomTicketToday");
            recomTicketDiffer = jsonBookDetail.optInt("RecomTicketDiffer");

            bookForumCount = jsonBookDetail.optInt("BookForumCount");
            bookCount = jsonBookDetail.optInt("BookCount");
            categoryPicture = jsonBookDetail.optString("CategoryPicture");
            // bookStatus and the two ShowBookStatus strings are stored exactly as received;
            // nothing here derives one from another.
            bookStatus = jsonBookDetail.optString("BookStatus");
            showBookStatusChn = jsonBookDetail.optString("ShowBookStatusChn");
            showBookStatusEng = jsonBookDetail.optString("ShowBookStatusEng");
            authorBookName = jsonBookDetail.optString("AuthorBookName");

            // These two are ints rather than booleans, so callers compare them with numbers.
            hasMonthTicket2 = jsonBookDetail.optInt("HasMonthTicket2");
            hasDaShang2 = jsonBookDetail.optInt("HasDaShang2");

            // the last page's auto-buy, update-notice and interaction rows
            autoBuyFlag = jsonBookDetail.optInt("AutoBuyFlag");
            subscribeFlag = jsonBookDetail.optInt("SubscribeFlag");
            subscribeCount = jsonBookDetail.optInt("SubscribeCount");
            autoBuyCount = jsonBookDetail.optInt("AutoBuyCount");
            autoBuyTotal = jsonBookDetail.optInt("AutoBuyTotal");
            updateCount = jsonBookDetail.optInt("UpdateCount");
            updateTotal = jsonBookDetail.optInt("UpdateTotal");
            interactionCount = jsonBookDetail.optInt("InteractionCount");
        }
    }
}

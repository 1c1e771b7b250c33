package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A book's interaction summary: the book-info reply (name, author, fans, the YP/TJ/DS vote blocks,
 * forum and review counts) and the card fields the find page shows.
 */
public class BookInteractionInfo {
    public String bookName;
    public String author;
    public int authorId;
    public String bookImageUrl;
    public long bookFansCount;
    public long fansCount;
    public long updateTime;
    public int ypEnable;
    public int ypState;
    public String ypMsgInfo;
    public int tjEnable;
    public String tjMsgInfo;
    public int dsEnable;
    public int dsState;
    public String dsMsgInfo;
    public long forumCount;
    public long bestReviewCount;
    public String title;
    public String subtitle;
    public int hasDate;
    public String date;
    public long count;
    public int score;
    public int enabled;
    public int checked;

    public BookInteractionInfo() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}

/*
 * Plain holder of shelf and listing fields, all public and mostly filled by callers. The ShelfBook
 * constructor fills only id, name, author and cover and builds readStatusText from the read
 * percentage, and every other field keeps its Java default. formatPercent turns the stored
 * fraction into the two-decimal percent string used in that text.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.text.DecimalFormat;

public class BookShelfItem {
    public int bookId;
    public String bookName;
    public String description;
    public String bookDesc;
    public int bookType;

    public String categoryName;
    public int categoryId;

    public String authorName;
    public String authorHeadImg;
    public int isVip;
    public String bookTag;

    public long wordsCount;
    public String extraInfo;

    public long lastUpdateChapterId;
    public String lastUpdateChapterName;
    public long lastVipUpdateChapterId;
    public String lastVipUpdateChapterName;
    public long lastVipChapterUpdateTime;
    public long lastChapterUpdateTime;

    public String iconUrl;

    public String bookCoverUrl;

    public String chapterUrl;

    public long bssReadTotal;
    public long bssRecomTotal;
    public String algInfo;
    public String bookStatus;
    public int sortOrder;
    public String bookTag1;

    public long lastReadTime;
    public int readState;
    /**
     * Set only by the ShelfBook constructor within this class.
     */
    public String readStatusText;
    public String text;
    public String desc;

    public int enableUnitLease;

    public int type;
    public int qdBookId;
    public String author;
    public long authorId;
    public String authorBook;
    public String authorLevel;
    public String authorDesc;
    public String authorDynamic;
    public long authorWordsCount;
    public long authorFansCount;
    public int writeDayCount;
    public int bookCount;
    public String keyword;
    public String imageUrl;
    public String avatarUrl;
    public String name;
    public String extra;
    public String readProgress;
    public long readTotal;
    public long recomTotal;
    public long count;
    public long likeCount;
    public long viewCount;
    public long updateTime;
    public String subtitle;
    public String summary;
    public String label;
    public String remark;
    public String tagText;
    public String topText;
    public String statusText;
    public String statusLabel;
    public String infoText;
    public String introText;
    public String actionText;
    public String actionUrl;
    public String sourceType;
    public int overlayFlag;
    public int secondOverlayFlag;
    public int enableBookUnitBuy;
    public int enableBookUnitLease;
    public String statKey;
    public String statValue;
    public String statExtraValue;

    public BookShelfItem() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * shelfBook is not checked for null, so a null argument throws NullPointerException; bookId is
     * taken from qdBookId.
     */
    public BookShelfItem(ShelfBook shelfBook) {
        readState = 0;
        bookName = shelfBook.bookName;
        bookId = shelfBook.qdBookId;
        authorName = shelfBook.author;
        bookCoverUrl = shelfBook.cover;

        // Any positive fraction shows the read prefix with a percentage, while 0 or a negative
        // value shows the on-shelf text instead.
        if (shelfBook.readPercent > 0) {
            readStatusText = "已读" + formatPercent(shelfBook.readPercent);
        } else {
            readStatusText = "已在书架";
        }
    }

    /**
     * Treats percent as a fraction: 0.5f becomes 50.0 and formats as "50.00%". The "0.00" pattern
     * always prints two decimals and at least one integer digit, so 0.001f gives "0.10%", and the
     * decimal separator follows the default locale.
     */
    private static String formatPercent(float percent) {
        percent *= 100;
        return new DecimalFormat("0.00").format(percent) + '%';
    }
}

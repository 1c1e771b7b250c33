package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.entity.BookGroupInfo;
import com.jaltelio.QDReader.components.entity.CategoryItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

/**
 * Data holder for one card in the smart book-store list. Its fields are filled by whoever builds
 * the card.
 */
public class SmartCardData
{
    public ArrayList<BookGroupInfo> books;
    /**
     * Type 1: the banner pages; sections is the same list.
     */
    public ArrayList<BannerItem> bannerItems;
    public ArrayList<BannerItem> sections;
    /**
     * Type 7: the topic-area tiles.
     */
    public ArrayList<BannerItem> imageItems;
    /**
     * Type 6 (ad): the image, the URL it opens and the ad's GroupIndex; type 2 (topic) uses
     * actionUrl too.
     */
    public String imageUrl;
    public String actionUrl;
    public int adId;
    /**
     * Group title of type 4 and 5 cards.
     */
    public String label;
    /**
     * Reported with the card's clicks.
     */
    public int statId;
    /**
     * The '-'-joined "algInfo|bookId" pairs, when built by SmartDataCallback.
     */
    public String bookIds;
    public ArrayList<CategoryItem> categories;
    public boolean expanded;
    public BookGroupInfo firstBook;
    public boolean loaded;
    public String moreUrl;
    /**
     * Stays -1 until a position is assigned.
     */
    public int position = -1;
    public int style;
    public String subtitle;
    public String tag;
    public String title;
    public int type;
    public String uuid;
    public ArrayList<VirtualBook> virtualBooks;
    final BookStoreSmartView view;

    public SmartCardData(BookStoreSmartView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }
}

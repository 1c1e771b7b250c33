package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.entity.BookGroupInfo;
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

/*
 * Holds one download entry's book id, name, author, size, state, cover URL, timing and local path,
 * and parse rebuilds such an entry from a pipe-separated text line, keeping that line in rawLine.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class DownloadRecord
{
    public long bookId;
    public String bookName;
    public String author;
    public String priceText = "1,200";
    public long maxPrice = 40000L;
    public long fileSize;
    public int state;
    public String coverUrl;
    public long startTime;
    public long endTime;
    public String localPath;
    public String rawLine;

    public DownloadRecord(long bookId, String bookName, String author,
                          long fileSize, int state, String coverUrl)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
        this.bookId = bookId;
        this.bookName = bookName;
        this.author = author;
        this.fileSize = fileSize;
        this.state = state;
        this.coverUrl = coverUrl;
    }

    /**
     * Returns null for a null or empty line or for fewer than seven fields. Fields 0 to 5 feed the
     * constructor, and with eleven or more fields, fields 8 to 10 add start time, end time and
     * path. A non-numeric id, size, state or time throws NumberFormatException out of this method.
     * split drops trailing empty fields, so "1|a|b|2|0|c||" gives six items and returns null.
     */
    public static DownloadRecord parse(String record)
    {
        DownloadRecord res = null;
        if (record != null && record.length() > 0)
        {
            String[] items = record.split("\\|");
            if (items != null && items.length >= 7)
            {
                res = new DownloadRecord(Long.valueOf(items[0]), items[1],
                        items[2], Long.valueOf(items[3]),
                        Integer.valueOf(items[4]), items[5]);

                if (items.length >= 11)
                {
                    res.startTime = Long.valueOf(items[8]);
                    res.endTime = Long.valueOf(items[9]);
                    res.localPath = items[10];
                }
                res.rawLine = record;
            }
        }
        return res;
    }
}

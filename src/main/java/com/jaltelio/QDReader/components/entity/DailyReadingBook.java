/*
 * Holds one book entry for a daily listing, built from a JSON object with its intro, description,
 * word count, date and latest-update fields formatted for display, or rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor must use the same field order and types, and CREATOR
 * passes reading to BookInfoCreator, which calls the Parcel constructor. The no-argument
 * constructor leaves enabled false, the JSON constructor leaves it true, and the Parcel
 * constructor takes it from the stream.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.util.Date;

import org.json.JSONObject;

public class DailyReadingBook implements Parcelable
{
    /**
     * Assigned in the static block at the end to a BookInfoCreator.
     */
    public static final Parcelable.Creator<DailyReadingBook> CREATOR;
    public int bookId;
    public String bookName;
    public String author;
    public int categoryId;
    public String subCategoryName;
    public String bookStatus;
    public String bookIntro;
    public String description;
    public long showTime;
    public String showYear;
    public String showMonth;
    public String showDay;
    public int lastUpdateChapterId;
    public String lastUpdateChapterName;
    public long lastUpdateTime;
    public String lastUpdateText;
    public String wordsCount;
    /**
     * 1 when the JSON ShowTime is exactly 0, otherwise 0; kept as an int so it travels through the
     * Parcel with writeInt.
     */
    public int isNewBook = 0;
    public int vipFlag = 0;
    public String algInfo;
    public boolean enabled = true;

    public DailyReadingBook()
    {
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
        // Overrides the true field initializer, so only objects made this way start disabled.
        enabled = false;
    }

    /**
     * Any exception while reading is logged and ends parsing, leaving the fields already set and
     * defaults for the rest; for example a missing BookName, Author, SubCategoryName, BookStatus,
     * BookIntro, Description or ShowTime makes getString or getLong throw. A null object leaves
     * every default.
     */
    public DailyReadingBook(JSONObject jsonObj)
    {
        try
        {
            if(jsonObj != null)
            {
                // optInt gives 0 for a missing or non-numeric BookId rather than throwing.
                bookId = jsonObj.optInt("BookId");
                bookName = jsonObj.getString("BookName");
                author = jsonObj.getString("Author");
                subCategoryName = jsonObj.getString("SubCategoryName");
                categoryId = jsonObj.optInt("CategoryId");
                bookStatus = jsonObj.getString("BookStatus");
                bookIntro = StringUtils.formatText(jsonObj.getString("BookIntro"));
                description = StringUtils.formatText(StringUtils.formatDescription(jsonObj.getString("Description")));
                wordsCount = StringUtils.formatWordsCount(jsonObj.optInt("WordsCount"));
                showTime = jsonObj.getLong("ShowTime");
                if(showTime == 0L)
                    isNewBook = 1;
                else
                    isNewBook = 0;
                Date date = new Date(showTime);
                String dateText = StringUtils.formatDate(date);
                // The formatted date is split on dashes and its first three parts are taken in
                // order, so a text of the form Y-M-D gives showYear Y, showMonth M and showDay D;
                // fewer than three parts throws into the catch below.
                String dateParts[] = dateText.split("-");
                showYear = dateParts[0];
                showMonth = dateParts[1];
                showDay = dateParts[2];
                // Missing keys read as 0 here, so when both are absent the VIP branch below is
                // taken, and its keys also default to 0 or empty.
                long lastChapterUpdateTime = jsonObj.optLong("LastChapterUpdateTime");
                long lastVipChapterUpdateTime = jsonObj.optLong("LastVipChapterUpdateTime");
                String updateText;
                // On a tie the free time is formatted, which is the same value either way.
                if(lastVipChapterUpdateTime > lastChapterUpdateTime)
                    updateText = StringUtils.formatUpdateTime(lastVipChapterUpdateTime);
                else
                    updateText = StringUtils.formatUpdateTime(lastChapterUpdateTime);
                lastUpdateText = updateText;
                // The newer of the free and the VIP chapter is shown as the latest update
                if(lastChapterUpdateTime > lastVipChapterUpdateTime)
                {
                    lastUpdateChapterId = jsonObj.optInt("LastUpdateChapterID");
                    lastUpdateChapterName = jsonObj.optString("LastUpdateChapterName");
                    lastUpdateTime = jsonObj.optLong("LastChapterUpdateTime");
                } else
                {
                    // Also reached when both times are equal, so a tie shows the VIP chapter's id
                    // and name.
                    lastUpdateChapterId = jsonObj.optInt("LastVipUpdateChapterId");
                    lastUpdateChapterName = jsonObj.optString("LastVipUpdateChapterName");
                    lastUpdateTime = jsonObj.optLong("LastVipChapterUpdateTime");
                }
                vipFlag = jsonObj.optInt("IsVip");
                algInfo = jsonObj.optString("AlgInfo");
            }
            return;
        }
        catch(Exception exception)
        {
            QDLog.exception(exception);
        }
    }

    /**
     * Reads each field in the exact order and type writeToParcel writes it; changing one side
     * alone shifts every later value. The assignments before the reads are overwritten by them.
     */
    protected DailyReadingBook(Parcel parcel)
    {
        isNewBook = 0;
        vipFlag = 0;
        enabled = true;
        bookId = parcel.readInt();
        bookName = parcel.readString();
        author = parcel.readString();
        categoryId = parcel.readInt();
        subCategoryName = parcel.readString();
        bookStatus = parcel.readString();
        bookIntro = parcel.readString();
        description = parcel.readString();
        showTime = parcel.readLong();
        showYear = parcel.readString();
        showMonth = parcel.readString();
        showDay = parcel.readString();
        lastUpdateChapterId = parcel.readInt();
        lastUpdateChapterName = parcel.readString();
        lastUpdateTime = parcel.readLong();
        lastUpdateText = parcel.readString();
        wordsCount = parcel.readString();
        isNewBook = parcel.readInt();
        vipFlag = parcel.readInt();
        boolean flag;
        // Any nonzero byte means enabled.
        if(parcel.readByte() != 0)
            flag = true;
        else
            flag = false;
        enabled = flag;
        algInfo = parcel.readString();
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * enabled goes out as one byte, 1 or 0, and algInfo comes last, matching the Parcel
     * constructor's reads.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(bookId);
        parcel.writeString(bookName);
        parcel.writeString(author);
        parcel.writeInt(categoryId);
        parcel.writeString(subCategoryName);
        parcel.writeString(bookStatus);
        parcel.writeString(bookIntro);
        parcel.writeString(description);
        parcel.writeLong(showTime);
        parcel.writeString(showYear);
        parcel.writeString(showMonth);
        parcel.writeString(showDay);
        parcel.writeInt(lastUpdateChapterId);
        parcel.writeString(lastUpdateChapterName);
        parcel.writeLong(lastUpdateTime);
        parcel.writeString(lastUpdateText);
        parcel.writeString(wordsCount);
        parcel.writeInt(isNewBook);
        parcel.writeInt(vipFlag);
        parcel.writeByte((byte)(enabled ? 1 : 0));
        parcel.writeString(algInfo);
    }

    static 
    {
        CREATOR = new BookInfoCreator();
    }
}

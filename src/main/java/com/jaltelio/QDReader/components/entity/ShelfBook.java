/*
 * Represents one book on the shelf and moves it between four forms: a database row (Cursor
 * constructor and toContentValues, which use the same 27 column names), a Parcel (Parcel
 * constructor and writeToParcel, which must read and write the same fields in the same order), a
 * server JSON object, and a plain new object. Each form carries a different subset of fields:
 * extraTextA, extraTextB, extraTextC, extraInt, isOffline and isVip travel through a Parcel but
 * not the database, while enableVoteMonth, enableDonate and flagged travel through neither.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class ShelfBook implements Parcelable {

    /**
     * Lets Android rebuild a ShelfBook from a Parcel through the protected Parcel constructor;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ShelfBook> CREATOR = new Creator<ShelfBook>() {
        @Override
        public ShelfBook createFromParcel(Parcel source) {
            return new ShelfBook(source);
        }

        @Override
        public ShelfBook[] newArray(int size) {
            return new ShelfBook[size];
        }
    };
   /**
    * Set only from the JSON IsOffline key or a Parcel; the Cursor constructor leaves it 0, and
    * isOfflineBook does not read it.
    */
   private int isOffline;
    /**
     * bookId and qdBookId are separate ids: the JSON constructor and RecommendBook fill only
     * qdBookId, leaving bookId 0.
     */
    public int bookId;
    public int qdBookId;
    public String bookName;
    public String filePath;
    public String cover;
    /**
     * Starts as "qd" on every path; the Cursor and Parcel paths may overwrite it, and
     * BookShelfSection compares it case-sensitively to choose the section type.
     */
    public String bookType = "qd";
    public int position;
    public int position2;
    public int position3;
    public int startScrollY;
    public long lastReadTime;
    public float readPercent;
    public long fileSize;
    public int categoryId;
    public String author;
    public long userId;
    /**
     * Starts at -1 unless a Status column or Parcel value replaces it.
     */
    public int status = -1;
    public String bookStatus;
    public int isGeneratedChapter;
    public int lastChapterId;
    public String lastChapterName;
    public long lastChapterTime;
    public String extraTextA;
    public String extraTextB;
    public String extraTextC;
    public int unReadChapter;
    public int addSource;
    public long sortTime;
    public int isTop;
    public long opTime;
    /**
     * Not parcelled or persisted, so it is false on every rebuilt object;
     * BookShelfSection.isFlagged reads it.
     */
    public boolean flagged = false;
    /**
     * Parcelled but not written to the database.
     */
    public int extraInt;
    public int isVip;
    /**
     * This and enableDonate are filled only by the JSON constructor and are neither parcelled nor
     * persisted.
     */
    public int enableVoteMonth;
    public int enableDonate;

    public ShelfBook() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // position3 starts at 1 here and in the JSON constructor; the Cursor path leaves it 0 when
        // its column is absent.
        position3 = 1;
        opTime = System.currentTimeMillis();
        // The user id is captured at construction, so an object built before a user change keeps
        // the earlier id.
        userId = QDUserManager.getInstance().getUserId();
        sortTime = System.currentTimeMillis();
    }

    /**
     * columns[i] names the cursor's column i, so the array must follow the cursor's projection
     * order, and the cursor must already be on the wanted row. Unknown names are skipped and
     * unlisted fields keep defaults; this constructor does not run the no-argument one, so opTime,
     * sortTime, userId and position3 stay 0 unless their columns are given.
     */
    public ShelfBook(Cursor cursor, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            String name = columns[i];
            // Names are matched ignoring case, so "bookid" and "BOOKID" both fill bookId.
            if (name.equalsIgnoreCase("BookId")) {
                this.bookId = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("QDBookId")) {
                this.qdBookId = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("BookName")) {
                this.bookName = cursor.getString(i);
            } else if (name.equalsIgnoreCase("Cover")) {
                this.cover = cursor.getString(i);
            } else if (name.equalsIgnoreCase("FilePath")) {
                this.filePath = cursor.getString(i);
            } else if (name.equalsIgnoreCase("Position")) {
                this.position = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("Position2")) {
                this.position2 = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("Position3")) {
                this.position3 = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("StartScrollY")) {
                this.startScrollY = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("Type")) {
                this.bookType = cursor.getString(i);
            } else if (name.equalsIgnoreCase("FileSize")) {
                this.fileSize = cursor.getLong(i);
            } else if (name.equalsIgnoreCase("ReadPercent")) {
                this.readPercent = cursor.getFloat(i);
            } else if (name.equalsIgnoreCase("LastReadTime")) {
                this.lastReadTime = cursor.getLong(i);
            } else if (name.equalsIgnoreCase("CategoryId")) {
                this.categoryId = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("Author")) {
                this.author = cursor.getString(i);
            } else if (name.equalsIgnoreCase("QDUserId")) {
                this.userId = cursor.getLong(i);
            } else if (name.equalsIgnoreCase("Status")) {
                this.status = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("BookStatus")) {
                this.bookStatus = cursor.getString(i);
            } else if (name.equalsIgnoreCase("IsGeneratedChapter")) {
                this.isGeneratedChapter = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("LastChapterId")) {
                this.lastChapterId = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("LastChapterName")) {
                this.lastChapterName = cursor.getString(i);
            } else if (name.equalsIgnoreCase("LastChapterTime")) {
                this.lastChapterTime = cursor.getLong(i);
            } else if (name.equalsIgnoreCase("UnReadChapter")) {
                this.unReadChapter = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("AddSource")) {
                this.addSource = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("SortTime")) {
                this.sortTime = cursor.getLong(i);
            } else if (name.equalsIgnoreCase("IsTop")) {
                this.isTop = cursor.getInt(i);
            } else if (name.equalsIgnoreCase("OpTime")) {
                this.opTime = cursor.getLong(i);
            }

        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * one on either side shifts every later value. For example, if writeToParcel wrote isVip
     * before isOffline, a book with isOffline 1 and isVip 0 would come back with isOffline 0 and
     * isVip 1.
     */
    protected ShelfBook(Parcel in) {
        bookId = in.readInt();
        qdBookId = in.readInt();
        bookName = in.readString();
        filePath = in.readString();
        cover = in.readString();
        bookType = in.readString();
        position = in.readInt();
        position2 = in.readInt();
        position3 = in.readInt();
        startScrollY = in.readInt();
        lastReadTime = in.readLong();
        readPercent = in.readFloat();
        fileSize = in.readLong();
        categoryId = in.readInt();
        author = in.readString();
        userId = in.readLong();
        status = in.readInt();
        bookStatus = in.readString();
        isGeneratedChapter = in.readInt();
        lastChapterId = in.readInt();
        lastChapterName = in.readString();
        lastChapterTime = in.readLong();
        extraTextA = in.readString();
        extraTextB = in.readString();
        extraTextC = in.readString();
        unReadChapter = in.readInt();
        addSource = in.readInt();
        sortTime = in.readLong();
        isTop = in.readInt();
        opTime = in.readLong();
        extraInt = in.readInt();

        // isOffline and isVip come last, after extraInt, mirroring the tail of writeToParcel.
        isOffline = in.readInt();
        isVip = in.readInt();
    }

    /**
     * A null object leaves every field at its declared or Java default: bookType "qd", status -1,
     * and 0 for position3, userId, opTime and sortTime, since the no-argument constructor is not
     * called.
     */
    public ShelfBook(JSONObject jsonBookShelfItem) {
        if (jsonBookShelfItem != null) {
            qdBookId = jsonBookShelfItem.optInt("BookId");
            bookName=jsonBookShelfItem.optString("BookName");
            bookType = "qd";
            // categoryId is set to 0 whatever the JSON holds.
            categoryId = 0;
            status = -1;
            position3 = 1;
            userId = QDUserManager.getInstance().getUserId();
            author = jsonBookShelfItem.optString("Author");
            bookStatus = jsonBookShelfItem.optString("BookStatus");
            opTime = System.currentTimeMillis();
            sortTime = System.currentTimeMillis();

            isOffline = jsonBookShelfItem.optInt("IsOffline");
            isVip = jsonBookShelfItem.optInt("IsVip");
            enableVoteMonth = jsonBookShelfItem.optInt("EnableVoteMonth");
            enableDonate = jsonBookShelfItem.optInt("EnableDonate");
            // The newer of the normal and VIP last-chapter updates wins and a tie goes to VIP: 200
            // against 150 uses the LastUpdateChapter keys, while 150 against 150 uses the LastVip
            // keys.
            if(jsonBookShelfItem.optLong("LastChapterUpdateTime")>jsonBookShelfItem.optLong("LastVipChapterUpdateTime")){
                lastChapterId = jsonBookShelfItem.optInt("LastUpdateChapterID");
                lastChapterName = jsonBookShelfItem.optString("LastUpdateChapterName");
                lastChapterTime = jsonBookShelfItem.optLong("LastChapterUpdateTime");
            }else{
                lastChapterId = jsonBookShelfItem.optInt("LastVipUpdateChapterId");
                lastChapterName = jsonBookShelfItem.optString("LastVipUpdateChapterName");
                lastChapterTime = jsonBookShelfItem.optLong("LastVipChapterUpdateTime");
            }
        }
    }

    /**
     * Writes the 27 columns the Cursor constructor recognises, so a row written here reads back
     * into the same values for those fields; the extra texts, extraInt, isOffline, isVip and the
     * enable flags are not stored.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // BookId is written as held, so an object that never had it assigned carries 0 here.
        contentValues.put("BookId", Integer.valueOf(bookId));
        contentValues.put("QDBookId",Integer.valueOf(qdBookId));
        contentValues.put("BookName", bookName);
        contentValues.put("FilePath", filePath);
        contentValues.put("Cover", cover);
        contentValues.put("Type", bookType);
        contentValues.put("Position", position);
        contentValues.put("Position2", position2);
        contentValues.put("Position3", position3);
        contentValues.put("StartScrollY", startScrollY);
        contentValues.put("LastReadTime", lastReadTime);
        contentValues.put("ReadPercent", readPercent);
        contentValues.put("FileSize", fileSize);
        contentValues.put("CategoryId", categoryId);
        contentValues.put("Author", author);
        contentValues.put("QDUserId", userId);
        contentValues.put("Status", status);
        contentValues.put("BookStatus", bookStatus);
        contentValues.put("IsGeneratedChapter", isGeneratedChapter);
        contentValues.put("LastChapterId", lastChapterId);
        contentValues.put("LastChapterName", lastChapterName);
        contentValues.put("LastChapterTime", lastChapterTime);
        contentValues.put("UnReadChapter", Integer.valueOf(unReadChapter));
        contentValues.put("AddSource", addSource);
        contentValues.put("SortTime", sortTime);
        contentValues.put("IsTop", isTop);
        contentValues.put("OpTime", opTime);
        return  contentValues;
    }

    /**
     * Reads the "IsOffline" extra kept by ShelfBookManager for bookId, not the isOffline field.
     * Null or empty gives false, and a non-numeric value throws NumberFormatException.
     */
    public boolean isOfflineBook() {
        String value = ShelfBookManager.getInstance().getExtra(bookId, "IsOffline");
        if (!TextUtils.isEmpty(value))
            return Integer.valueOf(value) == 1;
        return false;
    }

    /**
     * Returns the field filled from JSON or a Parcel, which can differ from what isOfflineBook
     * reads from ShelfBookManager.
     */
    public int getIsOffline() {
        return isOffline;
    }




    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written values.
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, so the two must change
     * together; flagged, enableVoteMonth and enableDonate are not written and come back as false
     * and 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookId);
        dest.writeInt(qdBookId);
        dest.writeString(bookName);
        dest.writeString(filePath);
        dest.writeString(cover);
        dest.writeString(bookType);
        dest.writeInt(position);
        dest.writeInt(position2);
        dest.writeInt(position3);
        dest.writeInt(startScrollY);
        dest.writeLong(lastReadTime);
        dest.writeFloat(readPercent);
        dest.writeLong(fileSize);
        dest.writeInt(categoryId);
        dest.writeString(author);
        dest.writeLong(userId);
        dest.writeInt(status);
        dest.writeString(bookStatus);
        dest.writeInt(isGeneratedChapter);
        dest.writeInt(lastChapterId);
        dest.writeString(lastChapterName);
        dest.writeLong(lastChapterTime);
        dest.writeString(extraTextA);
        dest.writeString(extraTextB);
        dest.writeString(extraTextC);
        dest.writeInt(unReadChapter);
        dest.writeInt(addSource);
        dest.writeLong(sortTime);
        dest.writeInt(isTop);
        dest.writeLong(opTime);
        dest.writeInt(extraInt);

        dest.writeInt(isOffline);
        dest.writeInt(isVip);
    }


    /**
     * Returns the local bookId, not qdBookId.
     */
    public int getBookId() {
        return bookId;
    }
}

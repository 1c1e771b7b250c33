/*
 * Holds one book list parsed from a JSON object and passes it between Android components as a
 * Parcelable. Either constructor fills the fields, and updateFromJson re-parses a newer JSON
 * object into the same instance. That re-parse replaces every scalar and replaces the image and
 * related-list lists when their keys are present. It either replaces or appends book entries.
 * Related lists are themselves BookList objects built recursively from nested JSON. Getters clamp
 * counts and return null or -1 for missing positions or cover ids, and writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书单
 */
public class BookList implements Parcelable {
    private int id;// 书单id
    private String name;// 书单标题
    private String des;// 书单描述
    /**
     * Cover ids in server order; getFirstImgId, getSecondImgId and getThirdImgId read indexes 0 to
     * 2 of this list.
     */
    private ArrayList<Integer> imgUrls = new ArrayList<Integer>();// 书籍封面id
    private int collectCount;// 收藏数
    private int commentCount;// 评论数
    /**
     * Comes from the "bookCount" key and is kept apart from books, whose size getBookCount returns
     * instead.
     */
    private int totalBookCount;// 书籍总数
    private boolean collected;// 是否已被收藏
    private boolean selfCreate;// 自己创建的
    /**
     * Entries parsed by parseBooks, which either clears this list or appends to it depending on
     * selfCreate and fromBookShelf.
     */
    private ArrayList<FavoriteBookInfo> books = new ArrayList<FavoriteBookInfo>();// 书籍

    /**
     * Starts true, but every JSON parse sets it from "isAddBook", so a missing key turns it false.
     */
    private boolean addBook = true;// 是否可以添加书籍
    private String addBookMsg = "";

    private int authorId;// 作者id
    private String authorName;// 作者名
    private String authorHeadImg;// 作者头像
    private String ownerDes;// 作者描述

    private ArrayList<BookList> relationBookLists = new ArrayList<BookList>();// 关联的其它书单

    private String shareUrl;// 分享地址
    private String shareImgUrl;// 分享图片地址
    private String shareTitle;// 分享标题

    private String helpUrl;// 帮助


    /**
     * Only this constructor calls resetFields, giving id and authorId -1 and empty strings; the
     * JSON and Parcel constructors skip it.
     */
    public BookList() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        resetFields();
    }

    /**
     * Does not call resetFields, so a null jsonObj leaves id and authorId at 0 and the string
     * fields null rather than -1 and empty.
     */
    public BookList(JSONObject jsonObj) {
        parseFromJson(jsonObj, true);
    }

    private void resetFields() {
        this.id = -1;
        this.name = "";
        this.des = "";
        this.authorId = -1;
        this.authorName = "";
        this.authorHeadImg = "";
        this.ownerDes = "";
        this.shareUrl = "";
        this.shareImgUrl = "";
        this.shareTitle = "";
        this.helpUrl = "";
    }

    /**
     * 更新数据
     *
     * @param fromBookShelf 为 true 或书单为自己创建时清空已有的书籍列表
     */
    private void parseFromJson(JSONObject jsonObj, boolean fromBookShelf) {
        if (jsonObj != null) {
            // Every scalar is overwritten on each parse, so a key absent from an update resets its
            // field to the default given here.
            this.id = jsonObj.optInt("id", -1);
            this.name = jsonObj.optString("name", "");
            this.des = jsonObj.optString("des", "");
            this.collectCount = jsonObj.optInt("collectCount", 0);
            this.commentCount = jsonObj.optInt("commentCount", 0);
            this.totalBookCount = jsonObj.optInt("bookCount", 0);
            this.collected = (jsonObj.optInt("isCollect", 0) == 1);
            // selfCreate is assigned before parseBooks runs below, so the clearing decision uses
            // the value from this same JSON, not the previous one.
            this.selfCreate = (jsonObj.optInt("isSelfCreate", 0) == 1);
            this.addBook = (jsonObj.optInt("isAddBook", 0) == 1);
            this.addBookMsg = jsonObj.optString("isAddBookMsg", "");

            // A missing key gives 0 here, unlike the -1 set by resetFields.
            this.authorId = jsonObj.optInt("authorId", 0);
            this.authorName = jsonObj.optString("authorName", "");
            this.authorHeadImg = jsonObj.optString("authorHeadImg", "");
            this.ownerDes = jsonObj.optString("ownerDes", "");

            // The three lists are touched only when their key exists; an update without "imgUrls",
            // "books" or "relationBookLists" keeps the previous contents of that list.
            if (jsonObj.has("imgUrls")) {
                parseImgUrls(jsonObj.optJSONArray("imgUrls"));
            }

            if (jsonObj.has("books")) {
                parseBooks(jsonObj.optJSONArray("books"), fromBookShelf);
            }

            if (jsonObj.has("relationBookLists")) {
                parseRelationBookLists(jsonObj.optJSONArray("relationBookLists"));
            }

            this.shareUrl = jsonObj.optString("shareUrl", "");
            this.shareImgUrl = jsonObj.optString("shareImgUrl", "");
            this.shareTitle = jsonObj.optString("shareTitle", "");
            this.helpUrl = jsonObj.optString("helpUrl", "");
        }
    }

    public void updateFromJson(JSONObject jsonObj, boolean fromBookShelf) {
        parseFromJson(jsonObj, fromBookShelf);
    }

    private void parseImgUrls(JSONArray jsonArray) {
        if (imgUrls == null) {
            imgUrls = new ArrayList<Integer>();
        } else {
            imgUrls.clear();
        }
        // An empty or null array leaves the list cleared. Entries that are not objects or lack
        // "imgUrl" are skipped, and a non-numeric value is stored as -1.
        if (hasItems(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject imgObj = jsonArray.optJSONObject(i);
                if (imgObj != null && imgObj.has("imgUrl")) {
                    imgUrls.add(imgObj.optInt("imgUrl", -1));
                }
            }
        }
    }

    private void parseBooks(JSONArray jsonArray, boolean fromBookShelf) {
        if (books == null) {
            books = new ArrayList<FavoriteBookInfo>();
        } else {
            // Otherwise new books are appended: with selfCreate and fromBookShelf both false, two
            // updates carrying 20 books each leave 40 entries, and repeated book ids are kept.
            if (selfCreate || fromBookShelf) {
                books.clear();
            }
        }
        if (hasItems(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject bookObj = jsonArray.optJSONObject(i);
                // A non-object element still produces an entry, since FavoriteBookInfo then keeps
                // bookId 0 and null strings.
                FavoriteBookInfo b = new FavoriteBookInfo(bookObj);
                if (b != null) {
                    books.add(b);
                }
            }
        }
    }

    private void parseRelationBookLists(JSONArray jsonArray) {
        if (relationBookLists == null) {
            relationBookLists = new ArrayList<BookList>();
        } else {
            relationBookLists.clear();
        }
        if (hasItems(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJson = jsonArray.optJSONObject(i);
                // Each element goes through the JSON constructor, so a non-object element yields a
                // BookList with id 0 and null strings, and nested relationBookLists are parsed
                // recursively.
                relationBookLists.add(new BookList(itemJson));
            }
        }
    }

    private boolean hasItems(JSONArray jsonArray) {
        return jsonArray != null && jsonArray.length() > 0;
    }


    /**
     * 切换书籍选择状态
     */
    public void toggleBookSelected(int bookId) {
        // Only the first book with a matching id is flipped, and an unknown id is ignored;
        // setSelfFavored also moves that book's favored count by one.
        FavoriteBookInfo b = findBookById(bookId);
        if (b != null) {
            b.setSelfFavored(!b.isSelfFavored());
        }
    }

    private FavoriteBookInfo findBookById(int bookId) {
        if (books != null) {
            for (FavoriteBookInfo b : books) {
                if (b.getBookId() == bookId) {
                    return b;
                }
            }
        }
        return null;
    }

    public int getRelationBookListCount() {
        return (relationBookLists == null ? 0 : relationBookLists.size());
    }

    /**
     * Returns null instead of throwing for a position outside 0..size-1.
     */
    public FavoriteBookInfo getBook(int position) {
        return (books == null || position < 0 || position >= books.size() ? null : books.get(position));
    }

    public BookList getRelationBookList(int position) {
        return (relationBookLists == null || position < 0 || position >= relationBookLists.size() ? null : relationBookLists.get(position));
    }

    /**
     * Reads index 1: with imgUrls [7, 9] this gives 9, getFirstImgId gives 7 and getThirdImgId
     * gives -1.
     */
    public int getSecondImgId() {
        return (imgUrls == null || imgUrls.size() <= 1 ? -1 : imgUrls.get(1));
    }

    public int getFirstImgId() {
        return (imgUrls == null || imgUrls.size() <= 0 ? -1 : imgUrls.get(0));
    }

    public int getThirdImgId() {
        return (imgUrls == null || imgUrls.size() <= 2 ? -1 : imgUrls.get(2));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    /**
     * A negative stored count is reported as 0.
     */
    public int getCollectCount() {
        return (collectCount >= 0 ? collectCount : 0);
    }

    public int getCommentCount() {
        return (commentCount >= 0 ? commentCount : 0);
    }

    public void setCommentCount(int count) {
        commentCount = count;
    }

    public int getTotalBookCount() {
        return (totalBookCount >= 0 ? totalBookCount : 0);
    }

    /**
     * 返回书籍列表中的书籍数
     */
    public int getBookCount() {
        // Counts only the loaded entries, unlike getTotalBookCount.
        return (books == null ? 0 : books.size());
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * The count moves by one on every call whatever the previous flag: with collectCount 3,
     * setCollected(true) gives 4; with 0, setCollected(false) gives -1, which is clamped back to
     * 0.
     */
    public void setCollected(boolean isCollected) {
        this.collected = isCollected;
        if (this.collected) {
            this.collectCount++;
        } else {
            this.collectCount--;
        }
        if (this.collectCount < 0) {
            this.collectCount = 0;
        }
    }

    /**
     * 是否是自己创建的
     */
    public boolean isSelfCreate() {
        return selfCreate;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorHeadImg() {
        return authorHeadImg;
    }

    public String getOwnerDes() {
        return ownerDes;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public boolean isAddBook() {
        return addBook;
    }

    public String getAddBookMsg() {
        return addBookMsg;
    }

    // Parcelable相关实现
    protected BookList(Parcel in) {
        // Reads must follow the exact order of writeToParcel. The three lists are not in the
        // parcel, so a copy made this way has them empty from the field initializers; a null
        // Parcel leaves every field at its Java default.
        if (in != null) {
            this.id = in.readInt();
            this.name = in.readString();
            this.des = in.readString();
            this.collectCount = in.readInt();
            this.commentCount = in.readInt();
            this.totalBookCount = in.readInt();

            this.collected = (in.readByte() != 0);
            this.selfCreate = (in.readByte() != 0);
            this.addBook = (in.readByte() != 0);
            this.addBookMsg = in.readString();

            this.authorId = in.readInt();
            this.authorName = in.readString();
            this.authorHeadImg = in.readString();
            this.ownerDes = in.readString();

            this.shareUrl = in.readString();
            this.shareImgUrl = in.readString();
            this.shareTitle = in.readString();
            this.helpUrl = in.readString();
        }
    }

    /**
     * Used by Parcel to rebuild instances, delegating to the protected constructor through
     * BookListCreator.
     */
    public static final Creator<BookList> CREATOR = new BookListCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.des);
        parcel.writeInt(this.collectCount);
        parcel.writeInt(this.commentCount);
        parcel.writeInt(this.totalBookCount);

        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        parcel.writeByte((byte) (this.collected ? 1 : 0));
        parcel.writeByte((byte) (this.selfCreate ? 1 : 0));
        parcel.writeByte((byte) (this.addBook ? 1 : 0));
        parcel.writeString(this.addBookMsg);

        parcel.writeInt(this.authorId);
        parcel.writeString(this.authorName);
        parcel.writeString(this.authorHeadImg);
        parcel.writeString(this.ownerDes);

        parcel.writeString(this.shareUrl);
        parcel.writeString(this.shareImgUrl);
        parcel.writeString(this.shareTitle);
        parcel.writeString(this.helpUrl);
    }
}

/*
 * Represents one row of the bookshelf list: either a single ShelfBook or a BookCategory with its
 * list of books, plus the row's selected, expanded and last-open state. type tells the two apart,
 * and the second set of getters (getBookItem, getGroup, isBook, isChecked) return exactly what
 * their counterparts return.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

public class BookShelfSection {
    private int type;//0 qd类型书，1 其他类型书，2 分组

    private ShelfBook book = null;
    private BookCategory category;
    private List<ShelfBook> books = null;
    private long lastOpenTime;

    private boolean selected = false;
    private boolean expanded = false;

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public BookShelfSection(ShelfBook b) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // b and its bookType must be non-null; the match is case-sensitive, so only exactly "qd"
        // gives type 0 and "QD" gives 1.
        if (b.bookType.equals("qd"))
            type = 0;
        else
            type = 1;

        this.book = b;
    }

    public BookShelfSection(BookCategory bc, List<ShelfBook> bs) {
        // With a null bc, type stays at its default 0.
        if (bc != null)
            type = 2;
        this.category = bc;
        this.books = bs;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Only set through setLastOpenTime, and 0 until then.
     */
    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }


    public void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean hasBook() {
        return (this.book != null);
    }

    public ShelfBook getBook() {
        return this.book;
    }

    public BookCategory getCategory() {
        return this.category;
    }

    public List<ShelfBook> getBooks() {
        return this.books;
    }
    public ShelfBook getBookItem() {
        return getBook();
    }

    public BookCategory getGroup() {
        return getCategory();
    }

    public boolean isBook() {
        return hasBook();
    }

    public boolean isChecked() {
        return isSelected();
    }

    /**
     * The section's book is marked (ShelfBook.flagged).
     */
    public boolean isFlagged() {
        return book != null && book.flagged;
    }
}

/*
 * Builds the list of sections the bookshelf shows from the books and categories held by
 * ShelfBookManager and BookShelfManager. getBookItems picks the layout from the group id and the
 * shelf mode, and every layout then goes through saveBookItems, which passes the list to
 * sortGroups. A category section is made only for a category with at least one book, and it
 * carries the newest unread chapter time among its books.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

public class BookShelfUtils {

    public BookShelfUtils() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * 获取sections，跟混合到一起显示，没有分组信息
     */
    public static ArrayList<BookShelfSection> getItemsForCategory(int groupId) {
        ArrayList<BookShelfSection> result = new ArrayList<>();
        List<ShelfBook> items = ShelfBookManager.getInstance().getBooksInCategory(groupId);

        for (int i = 0; i < items.size(); i++) {
            ShelfBook book = items.get(i);
            BookShelfSection section = new BookShelfSection(book);
            // A book is shown expanded when ShelfBookManager reports its id, as a string, as a
            // preview book.
            section.setExpanded(ShelfBookManager.getInstance().isPreviewBook(String.valueOf(book.qdBookId)));
            result.add(section);
        }

        return result;
    }

    /**
     * 获取sections，分组显示
     */
    public static ArrayList<BookShelfSection> getItemsWithCategories(int groupId) {
        ArrayList<BookShelfSection> result = new ArrayList<>();

        // The books of groupId come first as single sections, followed by one section per category
        // with books; getBookItems calls this only with groupId 0.
        List<ShelfBook> items = ShelfBookManager.getInstance().getBooksInCategory(groupId);
        for (int i = 0; i < items.size(); i++) {
            ShelfBook book = items.get(i);
            BookShelfSection section = new BookShelfSection(book);
            section.setExpanded(ShelfBookManager.getInstance().isPreviewBook(String.valueOf(book.qdBookId)));
            result.add(section);
        }

        List<BookCategory> categories = BookShelfManager.getInstance().getCategories();
        for (int i = 0; i < categories.size(); i++) {
            BookCategory category = categories.get(i);
            List<ShelfBook> booksInCategory = ShelfBookManager.getInstance().getBooksInCategory(category.rowId);
            // Empty categories get no section.
            if (booksInCategory.size() > 0) {
                BookShelfSection section = new BookShelfSection(category, booksInCategory);
                result.add(section);

                computeLatestUpdate(section);
            }

        }

        return result;
    }

    public static ArrayList<BookShelfSection> getBookItems(int groupId, int bookshelfMode) {
        ArrayList<BookShelfSection> result;

        // groupId 0 with mode 0 mixes single books and categories, and groupId 0 with any other
        // mode shows categories only. Any other groupId shows that group's books one per section
        // and ignores bookshelfMode.
        if (groupId == 0) {
            if (bookshelfMode == 0) {
                result = getItemsWithCategories(groupId);
            } else {
                result = getCategoryItems();
            }

        } else {
            result = getItemsForCategory(groupId);
        }

        return saveBookItems(result);
    }

    public static ArrayList<BookShelfSection> getCategoryItems() {
        ArrayList<BookShelfSection> result = new ArrayList<>();
        List<BookCategory> categories = BookShelfManager.getInstance().getCategories();
        for (int i = 0; i < categories.size(); i++) {
            BookCategory category = categories.get(i);
            List<ShelfBook> booksInCategory = ShelfBookManager.getInstance().getBooksInCategory(category.rowId);
            if (booksInCategory.size() > 0) {
                BookShelfSection section = new BookShelfSection(category, booksInCategory);
                result.add(section);

                computeLatestUpdate(section);
            }
        }

        return result;
    }

    /**
     * Stores as the section's last open time the latest lastChapterTime among books whose
     * lastChapterTime is later than their lastReadTime, or 0 when every book is read. Example:
     * books (chapter 100, read 150), (200, 120) and (180, 190) start at 0 from the first, rise to
     * 200 with the second, and the third leaves 200.
     */
    private static void computeLatestUpdate(BookShelfSection section) {
        if (section.getBooks() == null || section.getBooks().size() == 0) {
            return;
        }
        // 计算最后更新时间
        long lastUpdateTime = section.getBooks().get(0).lastChapterTime;
        long result;
        if (section.getBooks().get(0).lastReadTime >= section.getBooks().get(0).lastChapterTime) {
            result = 0;
        } else {
            result = lastUpdateTime;
        }
        for (int j = 0; j < section.getBooks().size(); j++) {
            if ((section.getBooks().get(j).lastChapterTime > result) && (section.getBooks().get(j).lastChapterTime > section.getBooks().get(j).lastReadTime)) {
                result = section.getBooks().get(j).lastChapterTime;
            }
        }
        section.setLastOpenTime(result);
    }

    /**
     * Hands the sections to the book shelf manager and returns them unchanged.
     */
    public static ArrayList<BookShelfSection> saveBookItems(ArrayList<BookShelfSection> selectedSections

    ) {

        // The list is passed to sortGroups and the same object is returned, so callers receive
        // whatever order sortGroups leaves.
        ShelfBookManager.getInstance().sortGroups(selectedSections);

        return selectedSections;
    }

    /**
     * The books of one group, each its own section (getItemsForCategory).
     */
    public static ArrayList<BookShelfSection> getShelfItems(int groupId) {
        return getItemsForCategory(groupId);
    }
}

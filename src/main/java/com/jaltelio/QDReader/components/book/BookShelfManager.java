/*
 * Keeps the book categories from CategoryDao in memory as a list plus a SparseArray keyed by
 * rowId, behind a lazily created process-wide instance. Reads are served from this cache. Most
 * writes go to CategoryDao first and then rebuild the whole cache through refresh() when they
 * succeed. Negative status values mark local changes: -1 added, -2 renamed and -3 deleted.
 * getVisibleCategories hides -3, while getActiveCategories returns every negative status. The
 * methods at the end forward to the core lookups.
 */
package com.jaltelio.QDReader.components.book;

import android.util.SparseArray;

import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.sqlite.CategoryDao;
import com.jaltelio.QDReader.components.sqlite.MainDatabase;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

public class BookShelfManager {
    private static BookShelfManager instance;

    /**
     * Synchronized so that concurrent first calls create one instance; the first caller's thread
     * pays for the database read in the constructor.
     */
    public synchronized static BookShelfManager getInstance(){
        if (instance == null) {
            instance = new BookShelfManager();
        }
        return instance;
    }

    /**
     * Holds the same objects as categories, indexed by rowId; loadCategories replaces both
     * together.
     */
    private SparseArray<BookCategory> categoryById;
    private ArrayList<BookCategory> categories;

    private BookShelfManager() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        loadCategories();
    }

    /**
     * Builds a new list and map on every call; if two rows share a rowId, SparseArray.put keeps
     * the later one in the map while the list keeps both.
     */
    private void loadCategories(){
        //查询所有分组，包括新建和被删除掉的
        categories = CategoryDao.queryCategories();
        categoryById = new SparseArray<>();
        for(int i = 0; i < categories.size(); i++) {
            BookCategory category = categories.get(i);
            categoryById.put(category.rowId, category);
        }
    }

    public void refresh() {
        loadCategories();
    }

    /**
     * Returns null before any load or for an unknown rowId.
     */
    public BookCategory getCategoryById(int rowId) {
        if (categoryById == null) {
            return null;
        }
        return categoryById.get(rowId);
    }

    /**
     * Scans the full list, including categories with status -3, and returns the first match;
     * getCategoryByName, by contrast, searches only visible ones.
     */
    public BookCategory getCategoryByQdId(int qdCategoryId) {
        for (int i = 0; i < categories.size(); i++) {
            BookCategory category = categories.get(i);
            if (category.qdCategoryId == qdCategoryId) {
                return category;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the first visible category; categoryName must not be null,
     * since equals is called on it.
     */
    public BookCategory getCategoryByName(String categoryName) {
        ArrayList<BookCategory> categories = getVisibleCategories();
        for (int i = 0; i < categories.size(); i++) {
            BookCategory category = categories.get(i);
            if (categoryName.equals(category.categoryName)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Returns a new list each time, so callers can add or remove entries without touching the
     * cache, but the elements are the cached objects themselves.
     */
    public ArrayList<BookCategory> getAllCategories() {
        ArrayList<BookCategory> categoryArrayList;
        if (categories == null) {
            categoryArrayList = new ArrayList<>();
        } else {
            categoryArrayList = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                categoryArrayList.add(categories.get(i));
            }
        }
        return categoryArrayList;
    }

    /**
     * Any status above -3 passes; for example, statuses [0, -1, -3] yield the first two
     * categories.
     */
    public ArrayList<BookCategory> getVisibleCategories() {
        ArrayList<BookCategory> categoryArrayList;
        if (categories == null) {
            categoryArrayList = new ArrayList<>();
        } else {
            categoryArrayList = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                BookCategory category = categories.get(i);
                // -3 marks a deleted category
                if (category.status > -3)
                    categoryArrayList.add(category);
            }
        }
        return categoryArrayList;
    }

    /**
     * Stamps the new category with the current time, the current user id and status -1, and
     * reloads the cache only after a successful insert so the row then appears in both
     * collections.
     */
    public boolean addCategory(String categoryName) {
        BookCategory category = new BookCategory();
        category.categoryName = categoryName;
        category.createTime = System.currentTimeMillis();
        category.userId = QDUserManager.getInstance().getUserId();
        // -1 marks a newly added category
        category.status = -1;

        boolean result = CategoryDao.insertCategory(category);
        if (result) {
            refresh();
        }
        return result;
    }

    /**
     * The cached object is changed before the write and stays changed whether or not
     * updateCategory succeeds; success starts a shelf sync with a null argument instead of a
     * refresh.
     */
    public boolean renameCategory(int categoryId, String categoryName) {
        BookCategory category = getCategoryById(categoryId);
        if (category == null) {
            return false;
        }
        category.categoryName = categoryName;
        // -2 marks a renamed category
        category.status = -2;
        category.createTime = System.currentTimeMillis();

        boolean result = CategoryDao.updateCategory(category);
        if (result) {
            BookShelfSyncManager.getInstance().syncBookShelf(null);
        }
        return result;
    }

    /**
     * rowId 0 means the category is new and is inserted; any other rowId is updated. A failed row
     * returns false before setTransactionSuccessful, and the finally block still calls
     * endTransaction. An empty or null list returns false without opening a transaction.
     */
    public boolean saveCategories(ArrayList<BookCategory> categories) {
        if (categories == null || categories.size() == 0) {
            return false;
        }
        try {
            MainDatabase.getInstance().beginTransaction();
            for (int i = 0; i < categories.size(); i++) {
                BookCategory category = categories.get(i);
                if (category.rowId == 0) {
                    if (!CategoryDao.insertCategory(category)){
                        return false;
                    }
                } else {
                    if (!CategoryDao.updateCategory(category)){
                        return false;
                    }
                }
            }
            MainDatabase.getInstance().setTransactionSuccessful();
        } catch (Exception e) {
            QDLog.exception(e);
            return false;
        } finally {
            try {
                MainDatabase.getInstance().endTransaction();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
        // Reached only when every row succeeded, so the cache is rebuilt only after a committed
        // batch.
        refresh();
        return true;
    }

    /**
     * Books are moved to category 0 before the category is looked up, so they move even when the
     * id is unknown and false is returned. For example, category 5 with two books ends with both
     * books in 0 and status -3: it stays in getAllCategories but leaves getVisibleCategories.
     */
    public boolean markCategoryDeleted(int categoryId) {
        ArrayList<ShelfBook> books = ShelfBookManager.getInstance().getBooksInCategory(categoryId);
        ShelfBookManager.getInstance().moveBooksToCategory(books, 0);
        BookCategory category = getCategoryById(categoryId);
        if (category != null) {
            category.status = -3;
            category.createTime = System.currentTimeMillis();
            boolean result = CategoryDao.updateCategory(category);
            if (result) {
                refresh();
            }
            return result;
        }
        return false;
    }

    /**
     * Drops the category from both cached collections without a reload, then deletes the row; the
     * cache removal happens even if the DAO delete returns false.
     */
    public boolean deleteCategory(int categoryId) {
        BookCategory category = categoryById.get(categoryId);
        if (category != null) {
            categories.remove(category);
            categoryById.remove(categoryId);
        }
        return CategoryDao.deleteCategory(categoryId);
    }

    /**
     * Statuses -1, -2 and -3 all qualify, so categories marked deleted are returned here even
     * though getVisibleCategories hides them.
     */
    public ArrayList<BookCategory> getActiveCategories() {
        ArrayList<BookCategory> categoryList = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            BookCategory category = categories.get(i);
            // negative status: added, renamed or deleted locally
            if (category.status < 0) {
                categoryList.add(category);
            }
        }
        return categoryList;
    }
    /**
     * Same result as getVisibleCategories, so deleted categories are excluded.
     */
    public ArrayList<BookCategory> getCategories() {
        return getVisibleCategories();
    }

    public BookCategory getCategory(int rowId) {
        return getCategoryById(rowId);
    }

    public BookCategory findCategoryByName(String categoryName) {
        return getCategoryByName(categoryName);
    }

    /**
     * Ungroups: the category's books go back to category 0 and the category is marked deleted.
     */
    public boolean removeBook(int categoryId) {
        return markCategoryDeleted(categoryId);
    }
}

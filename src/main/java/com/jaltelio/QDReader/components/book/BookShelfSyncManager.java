/*
 * Runs a two-way bookshelf sync. Pending local category and book changes, marked by status -1
 * (add), -2 (edit) or -3 (delete), are packed into one JSON request and posted synchronously
 * together with the last sync time. The parsed reply is applied to the local stores in a fixed
 * order, and only then are the dirty flags cleared. performSync does the work and returns {code,
 * newBookCount}; syncBookShelf runs it on a new thread and posts the pair to the main looper
 * through SyncRunnable and SyncResultPoster. A static timestamp throttles syncs to one per five
 * seconds, and local-only categories travel with their negated rowId as id until the reply maps
 * them to server ids.
 */
package com.jaltelio.QDReader.components.book;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.chapterlist.CaseMapItem;
import com.jaltelio.QDReader.components.chapterlist.CateItem;
import com.jaltelio.QDReader.components.chapterlist.ChapterListParserFactory;
import com.jaltelio.QDReader.components.chapterlist.NewChapterItem;
import com.jaltelio.QDReader.components.chapterlist.ShelfSyncParser;
import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.ChannelStats;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BookShelfSyncManager {

    private static BookShelfSyncManager instance;
    /**
     * Set as soon as a sync passes the throttle, before any packing or network work, so failed
     * attempts also start the five-second window. Being static, it is shared by instances made
     * through the public constructor.
     */
    private static long lastSyncTimeMillis = 0L;

    public static synchronized BookShelfSyncManager getInstance() {
        if (instance == null) {
            instance = new BookShelfSyncManager();
        }
        return instance;
    }

    public BookShelfSyncManager() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Pack category changes — only types -1 (add), -2 (edit), -3 (delete).
     */
    private boolean putCategoryChanges(JSONObject json) {
        try {
            // Each returned category with status -1, -2 or -3 is packed and any other status is
            // skipped; all three arrays are written even when empty.
            ArrayList<BookCategory> dirtyCategories = BookShelfManager.getInstance().getActiveCategories();
            JSONArray newCateArray = new JSONArray();
            JSONArray editCateArray = new JSONArray();
            JSONArray delCateArray = new JSONArray();

            for (int i = 0; i < dirtyCategories.size(); i++) {
                BookCategory category = dirtyCategories.get(i);

                if (category.status == -1) { // New category
                    JSONObject tempJson = new JSONObject();
                    // A category without a server id is sent as its negated rowId, so rowId 7 goes
                    // out as -7; applyServerCategories takes Math.abs of the echoed id to find row
                    // 7 again.
                    tempJson.put("Id", 0 - category.rowId);
                    tempJson.put("Name", category.categoryName);
                    tempJson.put("OpTime", category.createTime);
                    newCateArray.put(tempJson);

                } else if (category.status == -2) { // Edited category
                    JSONObject tempJson = new JSONObject();
                    tempJson.put("Name", category.categoryName);
                    tempJson.put("OpTime", category.createTime);

                    if (category.qdCategoryId == 0) {
                        // Locally-added category edited → treat as add
                        tempJson.put("Id", 0 - category.rowId);
                        newCateArray.put(tempJson);
                    } else {
                        // Server category edited → put into editCate
                        tempJson.put("Id", category.qdCategoryId);
                        editCateArray.put(tempJson);
                    }
                } else if (category.status == -3) { // Deleted category
                    JSONObject tempJson = new JSONObject();
                    // A deleted category is sent with its stored qdCategoryId, which is 0 if it
                    // never reached the server.
                    tempJson.put("Id", category.qdCategoryId);
                    tempJson.put("Name", category.categoryName);
                    tempJson.put("OpTime", category.createTime);
                    delCateArray.put(tempJson);
                }
            }

            json.put("NewCate", newCateArray);
            json.put("EditCate", editCateArray);
            json.put("DelCate", delCateArray);
            return true;
        } catch (Exception e) {
            QDLog.exception(e);
            return false;
        }
    }

    /**
     * Pack book changes — only types -1 (add), -2 (edit), -3 (delete).
     */
    private boolean putBookChanges(JSONObject json) {
        try {
            // clearBookDirtyFlags reads this same list again after a successful reply; books are
            // packed by status just as categories are.
            ArrayList<ShelfBook> dirtyBooks = ShelfBookManager.getInstance().getDownloadedBooks();
            JSONArray newBookArray = new JSONArray();
            JSONArray editBookArray = new JSONArray();
            JSONArray delBookArray = new JSONArray();

            for (int i = 0; i < dirtyBooks.size(); i++) {
                ShelfBook book = dirtyBooks.get(i);

                // Determine group id: default (0), negative rowId for local categories, else the server id
                int groupId;
                // Example: a book in local category rowId 5 that the server has not seen yet goes
                // out with CId -5. Once that category holds server id 42, the CId is 42. A book
                // whose categoryId matches no category gets CId 0.
                BookCategory category = BookShelfManager.getInstance().getCategory(book.categoryId);
                if (category == null) {
                    groupId = 0;
                } else if (category.qdCategoryId == 0) {
                    groupId = 0 - category.rowId;
                } else {
                    groupId = category.qdCategoryId;
                }

                if (book.status == -1) { // New
                    JSONObject tempJson = new JSONObject();
                    tempJson.put("CId", groupId);
                    tempJson.put("BId", book.qdBookId);
                    tempJson.put("Ref", book.addSource);
                    tempJson.put("OpTime", book.opTime);
                    tempJson.put("IsTop", book.isTop);
                    newBookArray.put(tempJson);
                } else if (book.status == -2) { // Edited
                    JSONObject tempJson = new JSONObject();
                    tempJson.put("CId", groupId);
                    tempJson.put("BId", book.qdBookId);
                    tempJson.put("Ref", book.addSource);
                    tempJson.put("OpTime", book.opTime);
                    tempJson.put("IsTop", book.isTop);
                    editBookArray.put(tempJson);
                } else if (book.status == -3) { // Deleted
                    // A delete entry carries only the book id and the operation time, with no
                    // group.
                    JSONObject tempJson = new JSONObject();
                    tempJson.put("BId", book.qdBookId);
                    tempJson.put("OpTime", book.opTime);
                    delBookArray.put(tempJson);
                }
            }

            json.put("NewBook", newBookArray);
            json.put("EditBook", editBookArray);
            json.put("DelBook", delBookArray);
            return true;
        } catch (Exception e) {
            // performSync turns this false into -20009.
            QDLog.exception(e);
            return false;
        }
    }

    /**
     * Apply CaseMapItem → { localRowId → serverId } from response.
     */
    private boolean applyServerCategories(ShelfSyncParser parser) {
        // Each CaseMapItem pairs the id the client sent (negative for local categories) with the
        // server's id. Math.abs turns -7 back into rowId 7, and that row's qdCategoryId becomes
        // the sid. Ids that match no local row are ignored.
        ArrayList<CaseMapItem> caseItems = parser.getCaseMaps();
        ArrayList<BookCategory> categoryList = new ArrayList<>();

        for (int i = 0; i < caseItems.size(); i++) {
            CaseMapItem item = caseItems.get(i);
            int rowId = Math.abs(item.caseId);
            BookCategory category = BookShelfManager.getInstance().getCategory(rowId);
            if (category != null) {
                category.qdCategoryId = item.sid;
                categoryList.add(category);
            }
        }

        // The store is written only when something matched; with no matches nothing is saved and
        // the step counts as success.
        if (categoryList != null && categoryList.size() > 0) {
            return BookShelfManager.getInstance().saveCategories(categoryList);
        }
        return true;
    }

    /**
     * Save server categories + cleanup local ones not present on server.
     */
    private boolean applyServerBooks(ShelfSyncParser parser) {
        // Each server category is matched by server id to an existing row, or a new row owned by
        // the current user is created. In both cases the name comes from the server, status is
        // reset to 0 and createTime is set to now.
        ArrayList<CateItem> cateItems = parser.getCateInfos();
        ArrayList<BookCategory> serverCategories = new ArrayList<>();
        HashSet<Integer> serverCateIds = new HashSet<>(); // Server-sid set

        for (int i = 0; i < cateItems.size(); i++) {
            CateItem item = cateItems.get(i);
            serverCateIds.add(item.cateId);
            BookCategory category = BookShelfManager.getInstance().getCategoryByQdId(item.cateId);
            if (category == null) {
                category = new BookCategory();
                category.userId = QDUserManager.getInstance().getUserId();
                category.qdCategoryId = item.cateId;
            }

            category.categoryName = item.cateName;
            category.createTime = System.currentTimeMillis();
            category.status = 0;
            serverCategories.add(category);
        }

        // This save's result does not affect the return value; the method returns true whenever it
        // completes without throwing.
        if (serverCategories != null && serverCategories.size() > 0) {
            BookShelfManager.getInstance().saveCategories(serverCategories);
        }

        // Cleanup: remove local categories not in server response
        ArrayList<BookCategory> localCategories = BookShelfManager.getInstance().getAllCategories();
        // Any local category whose qdCategoryId is missing from the reply is deleted, including
        // rows still at server id 0 unless the reply lists id 0. For this reason
        // applyServerCategories must first give newly created categories their server ids.
        for (int i = 0; i < localCategories.size(); i++) {
            BookCategory item = localCategories.get(i);
            if (!serverCateIds.contains(item.qdCategoryId)) {
                BookShelfManager.getInstance().deleteCategory(item.rowId);
            }
        }
        return true;
    }

    /**
     * Update local books with categoryId from server response.
     */
    private boolean applyServerBookCategories(ShelfSyncParser parser) {
        // A book the server sends with categoryId 0 and a nonzero extraInt has its group mapped
        // from server id to local rowId. For example, extraInt 42 with local category rowId 3
        // holding server id 42 gives categoryId 3. This relies on applyServerBooks having stored
        // the server's categories first. Unmatched books keep 0, and every book in the list is
        // saved, not only the mapped ones.
        ArrayList<ShelfBook> serverItems = parser.getBookInfos();
        boolean result = true;
        if (serverItems != null && serverItems.size() > 0) {
            for (int i = 0; i < serverItems.size(); i++) {
                ShelfBook item = serverItems.get(i);
                if (item.categoryId == 0) {
                    if (item.extraInt != 0) {
                        BookCategory category = BookShelfManager.getInstance().getCategoryByQdId(item.extraInt);
                        if (category != null) item.categoryId = category.rowId;
                    }
                }
            }
            result = ShelfBookManager.getInstance().saveBooks(serverItems);
        }
        return result;
    }

    /**
     * Remove books deleted on server from local DB.
     */
    private boolean removeDeletedBooks(ShelfSyncParser parser) {
        ArrayList<Integer> delBookIds = parser.getDelBookIds();
        boolean result = true;
        if (delBookIds != null && delBookIds.size() > 0) {
            // Both calls get the same ids, but only removeBooks decides the result.
            ShelfBookManager.getInstance().deleteBooks(delBookIds);
            result = ShelfBookManager.getInstance().removeBooks(delBookIds);
        }
        return result;
    }

    /**
     * Apply new chapter info from server.
     * Returns 0 on success, -20003 if saving fails, -20029 if there is none.
     */
    private int applyServerBookmarks(ShelfSyncParser parser) {
        ArrayList<NewChapterItem> newChapterItems = parser.getNewChapters();
        // -20029 is not a failure here: performSync stops only on -20003 and otherwise returns
        // this code as the first element. A sync with no new chapters therefore reports -20029
        // alongside the new-book count.
        if (newChapterItems != null && newChapterItems.size() > 0) {
            boolean rewriteNewRecord = ShelfBookManager.getInstance().updateChapterInfos(newChapterItems);
            if (!rewriteNewRecord) {
                return -20003;
            }
        } else {
            return -20029;
        }
        return 0;
    }

    /**
     * After successful sync, reset dirty books → normal, delete removed books.
     */
    private void clearBookDirtyFlags() {
        // Re-reads the store after the reply has been applied. Books still at -1 or -2 become 0
        // and are saved, books at -3 are removed by qdBookId, and any other status is left
        // unchanged.
        ArrayList<ShelfBook> bookInfosBefore = ShelfBookManager.getInstance().getDownloadedBooks();
        ArrayList<ShelfBook> bookInfosNeedSaved = new ArrayList<>();
        ArrayList<Integer> bookIdsNeedRemoved = new ArrayList<>();
        if (bookInfosBefore != null && bookInfosBefore.size() > 0) {
            for (int i = 0; i < bookInfosBefore.size(); i++) {
                ShelfBook shelfBook = bookInfosBefore.get(i);
                if (shelfBook.status == -1 || shelfBook.status == -2) {
                    shelfBook.status = 0;
                    bookInfosNeedSaved.add(shelfBook);
                } else if (shelfBook.status == -3) {
                    bookIdsNeedRemoved.add(shelfBook.qdBookId);
                }
            }

            // Removal runs before saving, and both calls run even when one of the lists is empty.
            ShelfBookManager.getInstance().removeBooks(bookIdsNeedRemoved);
            ShelfBookManager.getInstance().saveBooks(bookInfosNeedSaved);
        }
    }

    /**
     * After successful sync, reset dirty categories and delete removed ones.
     */
    private void clearCategoryDirtyFlags() {
        ArrayList<BookCategory> cateItems = BookShelfManager.getInstance().getActiveCategories();
        ArrayList<BookCategory> categoriesNeedSaved = new ArrayList<>();
        if (cateItems != null && cateItems.size() > 0) {
            for (int i = 0; i < cateItems.size(); i++) {
                BookCategory category = cateItems.get(i);
                if (category.status == -1 || category.status == -2) {
                    category.status = 0;
                    categoriesNeedSaved.add(category);
                } else if (category.status == -3) {
                    // Deleted categories are removed one row per call inside the loop, while the
                    // cleared ones are saved together once after it.
                    BookShelfManager.getInstance().deleteCategory(category.rowId);
                }
            }
            BookShelfManager.getInstance().saveCategories(categoriesNeedSaved);
        }
    }

    /**
     * Runs the sync on a background thread and posts the result to the main thread.
     */
    public void syncBookShelf(final OnSyncResultListener callback) {
        // The Handler is bound to the main looper here so the result posted from the worker thread
        // reaches the listener on the UI thread. Every call starts a new thread; only the
        // five-second throttle limits overlapping syncs.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new SyncRunnable(this, callback, handler)).start();
    }

    /**
     * Logs out on a pool thread, then notifies the listener on the main thread.
     */
    public void loginAndSync(final Context context, final OnLoginSyncListener callback) {
        // Unlike syncBookShelf, this uses pool 0 of QDThreadPool and runs no sync itself;
        // LoginSyncRunnable logs out and then posts the listener calls.
        final Handler handler = new Handler(Looper.getMainLooper());
        QDThreadPool.getInstance(0).submit(
                new LoginSyncRunnable(this, context, handler, callback));
    }

    /** Synchronous sync logic — must be called from background thread. */
    public int[] performSync() {
        // 1. Not logged in → abort
        if (!QDUserManager.getInstance().isLoggedIn()) {
            return new int[]{401, 0};
        }

        // 2. Network unavailable → abort
        if (!NetworkUtil.isNetworkAvailable(ApplicationContext.getInstance())) {
            return new int[]{-10004, 0};
        }

        // 3. Frequency limiter → 5 seconds
        synchronized (BookShelfSyncManager.class) {
            // The check and the timestamp update share one lock, so two threads cannot both pass.
            // Example: with the last pass at 10000 ms, a call at 14500 sees 4500 ≤ 5000, logs
            // -20006 and returns {0, 0}; a call at 15001 sees 5001 and goes on.
            if (System.currentTimeMillis() - lastSyncTimeMillis <= 5000) {
                logSyncResult(false, 0L, -1L, String.valueOf(-20006));
                return new int[]{0, 0};
            }
            lastSyncTimeMillis = System.currentTimeMillis();
        }

        // timeStart is the base for every elapsed time logged below and is also the value stored
        // as the new last sync time, so the stored time is when this sync began, not when it
        // ended.
        long timeStart = System.currentTimeMillis();

        // 4. Pack request
        JSONObject json = new JSONObject();
        // Categories are packed before books, and either packer failing ends the sync without
        // contacting the server.
        if (!putCategoryChanges(json)) {
            logSyncResult(false, System.currentTimeMillis() - timeStart, -1L, String.valueOf(-20008));
            return new int[]{-20008, 0};
        }
        if (!putBookChanges(json)) {
            logSyncResult(false, System.currentTimeMillis() - timeStart, -1L, String.valueOf(-20009));
            return new int[]{-20009, 0};
        }

        // 5. Upload & parse
        long lastSyncTime = QDUserManager.getInstance().getLastSyncTime();
        QDHttp http = new QDHttp();
        ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("caseInfo", json.toString()));
        // pageSize 99999 with pageIndex 1 asks for the whole shelf in a single page.
        nameValuePairs.add(new BasicNameValuePair("pageSize", "99999"));
        nameValuePairs.add(new BasicNameValuePair("pageIndex", "1"));
        nameValuePairs.add(new BasicNameValuePair("lastSyncTime", String.valueOf(lastSyncTime)));

        // The synchronous post returns the reply on this thread; a failed request makes the
        // reply's own Code the result.
        QDHttpResp resp = http.postSync(Urls.getSyncBookShelfUrl(), nameValuePairs);
        QDLog.d("同步书架的请求类型是：" + resp.getRequestType());
        if (!resp.isSuccess()) {
            logSyncResult(false, System.currentTimeMillis() - timeStart, resp.requestTime, String.valueOf(resp.Code));
            return new int[]{resp.Code, 0};
        }

        // A reply that fails to parse ends the sync with -20002 before anything local is changed.
        ShelfSyncParser parser = ChapterListParserFactory.createChapterListParserV1();
        if (!parser.parse(resp.getData())) {
            logSyncResult(false, System.currentTimeMillis() - timeStart, resp.requestTime, String.valueOf(resp.Code));
            return new int[]{-20002, 0};
        }

        // 6. Apply: category ids → categories → books → deleted books → new chapters
        if (!applyServerCategories(parser)) {
            logSyncResult(false, System.currentTimeMillis() - timeStart, resp.requestTime, String.valueOf(-20010));
            return new int[]{-20010, 0};
        }
        if (!applyServerBooks(parser)) {
            logSyncResult(false, System.currentTimeMillis() - timeStart, resp.requestTime, String.valueOf(-20011));
            return new int[]{-20011, 0};
        }
        if (!applyServerBookCategories(parser)) {
            logSyncResult(false, System.currentTimeMillis() - timeStart, resp.requestTime, String.valueOf(-20012));
            return new int[]{-20012, 0};
        }
        if (!removeDeletedBooks(parser)) {
            logSyncResult(false, System.currentTimeMillis() - timeStart, resp.requestTime, String.valueOf(-20013));
            return new int[]{-20013, 0};
        }
        // Only -20003 stops the sync here; 0 or -20029 continue and become the first element of
        // the result.
        int bookmarksResult = applyServerBookmarks(parser);
        if (bookmarksResult == -20003) {
            logSyncResult(false, System.currentTimeMillis() - timeStart, resp.requestTime, String.valueOf(-20014));
            return new int[]{-20014, 0};
        }

        // 7. Clear dirty flags, save sync time
        clearBookDirtyFlags();
        clearCategoryDirtyFlags();

        // If saving the time fails, the result is -20010 even though the local data has already
        // been updated and the flags cleared.
        if (!QDUserManager.getInstance().setLastSyncTime(timeStart)) {
            logSyncResult(false, System.currentTimeMillis() - timeStart, resp.requestTime, String.valueOf(-20010));
            return new int[]{-20010, 0};
        }

        logSyncResult(true, System.currentTimeMillis() - timeStart, resp.requestTime, null);
        // Example: a sync that brought new chapters returns {0, n}, and one that brought none
        // returns {-20029, n}, where n is parser.getNewBookCount().
        return new int[]{bookmarksResult, parser.getNewBookCount()};
    }

    /**
     * Every exit after the login and network checks reports here under DEV_SYNCBOOKSHELF, with -1
     * as the request time when no request was made.
     */
    private void logSyncResult(boolean isSuccess, long timeSpent, long requestTime, String desc) {
        ChannelStats.reportAction(isSuccess, timeSpent, requestTime, desc, "DEV_SYNCBOOKSHELF");
    }
}

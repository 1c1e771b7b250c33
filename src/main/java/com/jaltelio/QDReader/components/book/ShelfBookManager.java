/*
 * Keeps an in-memory shelf of the current user's books, loaded through BookDao, and mirrors each
 * change into both that cache and the database. A single lazily created instance holds three views
 * of the same ShelfBook objects: a list, an index by qdBookId and an index by bookId. The insert,
 * save and remove paths update all three together, while reloadBooks replaces them wholesale. Adds
 * go through addBookInternal, which sets a status, inserts or revives a row, then may start a
 * shelf sync and a download. Deletes either keep qd rows with status -3 or remove rows, files and
 * extras outright; further code sorts shelf sections, stores per-book extras, runs a one-time data
 * upgrade and keeps a preview-id list in settings.
 */
package com.jaltelio.QDReader.components.book;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jaltelio.QDReader.components.chapterlist.NewChapterItem;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.components.sqlite.BookDao;
import com.jaltelio.QDReader.components.sqlite.CategoryDao;
import com.jaltelio.QDReader.components.sqlite.DailyUserDatabase;
import com.jaltelio.QDReader.components.sqlite.MainDatabase;
import com.jaltelio.QDReader.components.sqlite.QDOperation;
import com.jaltelio.QDReader.components.sqlite.QDOperation.QDOperationType;
import com.jaltelio.QDReader.components.sqlite.ShardedDatabase;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShelfBookManager {

	/**
	 * All three collections hold the same ShelfBook objects, so an edit made through one lookup
	 * shows in the others; code that adds or removes a book must touch all three.
	 */
	private ArrayList<ShelfBook> books;
	private SparseArray<ShelfBook> booksByQdId;
	private SparseArray<ShelfBook> booksById;
	/**
	 * Set and read only through setCurrentBook and getCurrentBook; no other method here reads it.
	 */
	private ShelfBook currentBook = null;
	private static ShelfBookManager instance = null;

	/**
	 * Synchronized so concurrent first calls build only one instance; building it reads the shelf
	 * from the database.
	 */
	public static synchronized ShelfBookManager getInstance() {
		if (instance == null) {
			instance = new ShelfBookManager();
		}
		return instance;
	}

	private ShelfBookManager() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		books = new ArrayList<ShelfBook>();
		booksByQdId = new SparseArray<ShelfBook>();
		booksById = new SparseArray<ShelfBook>();
		// Fills the cache at once, so the first getInstance call includes a database read.
		reloadBooks();
	}

	/**
	 * Loads up to 10000 books of the current user and rebuilds both indexes from scratch; lists
	 * handed out earlier keep the old objects. If two books share a key, the later one in query
	 * order wins in that index.
	 */
	private synchronized void reloadBooks() {
		books = BookDao.queryBooks(QDUserManager.getInstance().getUserId(), -1, 0, 10000, true);
		booksByQdId = new SparseArray<ShelfBook>();
		booksById = new SparseArray<ShelfBook>();
		for (int i = 0; i < books.size(); i++) {
			ShelfBook item = books.get(i);
			booksByQdId.put(item.qdBookId, item);
			booksById.put(item.bookId, item);
		}
	}

	/**
	 * Returns the newest of three timestamps, e.g. lastReadTime 100, sortTime 250 and
	 * lastChapterTime 200 give 250.
	 */
	long getSortTime(ShelfBook item) {
		long result = item.lastReadTime;
		if (item.sortTime > result)
			result = item.sortTime;
		if (item.lastChapterTime > result)
			result = item.lastChapterTime;
		return result;
	}

	long getLastReadTime(ShelfBook item) {
		return item.lastReadTime;
	}

	/**
	 * For each qdBookId it releases the sharded chapter database, then deletes the root .qd file,
	 * the per-user .qd file and its -journal, and the per-book directory, and finally deletes
	 * purchased-chapter rows and extras in one batch. A null or empty list returns true; any
	 * exception is logged and gives false. The extras delete needs the book still in booksByQdId,
	 * so callers must run this before dropping it from the cache.
	 */
	private boolean deleteBookFiles(ArrayList<Integer> qdBookIds) {
		boolean success = true;
		try {
			if (qdBookIds == null || qdBookIds.size() == 0)
				return true;

			long qdUserId = QDUserManager.getInstance().getUserId();
			ArrayList<QDOperation> opList = new ArrayList<QDOperation>();

			for (int qdBookId : qdBookIds) {
				// Done before the file deletions below, which remove files belonging to this same
				// book.
				ShardedDatabase.release(qdBookId, qdUserId);// 释放章节内容库
				String bookFile = StoragePaths.getBookDir() + qdBookId + ".qd";
				File file = new File(bookFile);
				if (file.exists()) {
					file.delete();
				}
				bookFile = StoragePaths.getBookDir() + qdUserId + "/" + qdBookId + ".qd";
				file = new File(bookFile);
				if (file.exists()) {
					file.delete();
				}

				bookFile = StoragePaths.getBookDir() + qdUserId + "/" + qdBookId + ".qd-journal";
				file = new File(bookFile);
				if (file.exists()) {
					file.delete();
				}

				String dir = StoragePaths.getBookItemDir(qdBookId, qdUserId);
				file = new File(dir);
				if (file.exists()) {
					AssetReader.deleteDirectory(file);// 删除该书章节内容库相关文件
				}

				// Both ids are numeric, so the where-clause is built by plain concatenation
				// without quoting.
				opList.add(new QDOperation("buyedchapterlist", QDOperationType.Delete, null, "qdbookid = " + qdBookId + " and qduserId=" + qdUserId));

				ShelfBook book = booksByQdId.get(qdBookId);
				if (book != null) {
					opList.add(new QDOperation("bookextra", QDOperationType.Delete, null, "BookId=" + book.bookId));
				}
			}

			QDOperation.applyAll(opList);

		} catch (Exception ex) {
			QDLog.exception(ex);
			success = false;
		}
		return success;

	}

	/**
	 * Drops books permanently: files and related rows first through deleteBookFiles, then the
	 * current user's book rows and the cached entries. Cache entries are removed before the batch
	 * is applied, so if applyAll throws, the cache no longer lists those books and false is
	 * returned.
	 */
	private boolean deleteBookRecords(ArrayList<Integer> qdBookIds) {
		boolean success = true;
		try {
			if (qdBookIds == null || qdBookIds.size() == 0)
				return true;

			// Must run while the books are still cached, since deleteBookFiles looks them up to
			// queue their extras delete.
			deleteBookFiles(qdBookIds);

			long qdUserId = QDUserManager.getInstance().getUserId();
			ArrayList<QDOperation> opList = new ArrayList<QDOperation>();

			for (int qdBookId : qdBookIds) {
				opList.add(new QDOperation("book", QDOperationType.Delete, null, "QDBookId=" + qdBookId + " and qduserId=" + qdUserId));

				ShelfBook book = booksByQdId.get(qdBookId);
				if (book != null) {
					booksByQdId.remove(book.qdBookId);
					booksById.remove(book.bookId);
					books.remove(book);
				}
			}
			QDOperation.applyAll(opList);

		} catch (Exception ex) {
			QDLog.exception(ex);
			success = false;
		}
		return success;

	}

	/**
	 * Refuses a book whose nonzero qdBookId is already cached, so a qdBookId of 0 passes this
	 * check every time. Only after BookDao reports success does the book enter the list and both
	 * indexes; exceptions are logged and give false.
	 */
	private boolean insertBook(ShelfBook book) {
		boolean success = false;
		try {
			if (book.qdBookId != 0) {
				if (booksByQdId.indexOfKey(book.qdBookId) > -1)
					return false;
			}
			if (BookDao.insertBook(book) == true) {
				success = true;
				books.add(book);
				booksById.put(book.bookId, book);
				booksByQdId.put(book.qdBookId, book);
			}
		} catch (Exception ex) {
			QDLog.exception(ex);
		}
		return success;

	}

	/**
	 * Writes category, status -2 and a fresh opTime by bookId; a book pinned with isTop 1 is
	 * switched to 2 with a new sortTime. The cached copy is updated afterwards for the case where
	 * the caller's object is not the cached one, and values.containsKey tells whether sortTime
	 * changed.
	 */
	private boolean moveToCategory(ShelfBook book, int targetCategoryId) {
		boolean success = false;
		if (book != null) {
			ContentValues values = new ContentValues();
			if (book.isTop == 1) {
				book.isTop = 2;
				book.sortTime = System.currentTimeMillis();
				values.put("IsTop", book.isTop);
				values.put("SortTime", book.sortTime);
			}
			book.categoryId = targetCategoryId;
			book.status = -2;
			book.opTime = System.currentTimeMillis();
			values.put("CategoryId", book.categoryId);
			values.put("Status", book.status);
			values.put("OpTime", book.opTime);
			if (BookDao.updateBookById(book.bookId, values) == true) {
				success = true;
				ShelfBook cachedBook = booksById.get(book.bookId);
				if (cachedBook != null) {
					cachedBook.isTop = book.isTop;
					if (values.containsKey("SortTime"))
						cachedBook.sortTime = book.sortTime;
					cachedBook.categoryId = book.categoryId;
					cachedBook.status = book.status;
					cachedBook.opTime = book.opTime;
				}
			}
		}
		return success;
	}

	/**
	 * Writes the status on the current user's row for this qdBookId and mirrors it into the cache;
	 * the cached opTime is a second clock reading, so it can differ slightly from the stored one.
	 */
	private boolean updateStatus(int qdBookId, int status) {
		boolean success = false;
		try {
			ContentValues values = new ContentValues();
			values.put("Status", status);
			values.put("OpTime", System.currentTimeMillis());
			if (BookDao.updateBookOfCurrentUser(qdBookId, values) == true) {
				success = true;
				ShelfBook book = booksByQdId.get(qdBookId);
				if (book != null) {
					book.status = status;
					book.opTime = System.currentTimeMillis();
				}
			}

		} catch (Exception ex) {
			QDLog.exception(ex);
		}
		return success;

	}

	/**
	 * 设置置顶
	 */
	public boolean setTop(int qdBookId, int isTop, String curBookType) {
		boolean success = false;
		try {

			// Counts cached qd-type books pinned with isTop 1, stopping at 10; the request is
			// refused only when that limit is reached and the book being pinned is also qd type,
			// so other types can always be pinned.
			if (isTop == 1) {// 置顶，判断是否有足够的置顶空间
				int total = 0;
				for (int i = 0; i < booksById.size(); i++) {
					ShelfBook book = booksById.valueAt(i);
					if (book.isTop == 1) {
						if (book.bookType.equalsIgnoreCase("qd")) {
							total += 1;
							if (total >= 10)
								break;
						}

					}
				}
				if (total >= 10 && curBookType.equalsIgnoreCase("qd")) {
					return false;
				}
			}

			// Pinning or unpinning also resets the category to 0 and the status to -2.
			ContentValues values = new ContentValues();
			values.put("IsTop", isTop);
			values.put("SortTime", System.currentTimeMillis());
			values.put("OpTime", System.currentTimeMillis());
			values.put("CategoryId", 0);
			values.put("Status", -2);

			// The same number serves as the row id here and as the bookId key in getBook below.
			if (BookDao.updateBookById(qdBookId, values) == true) {
				success = true;
				ShelfBook book = getBook(qdBookId);
				if (book != null) {
					book.isTop = isTop;
					book.categoryId = 0;
					book.sortTime = System.currentTimeMillis();
					book.opTime = System.currentTimeMillis();
					book.status = -2;
				}
			}

		} catch (Exception ex) {
			QDLog.exception(ex);
		}
		return success;

	}

	/**
	 * Reads SettingSortType (default "0") on each call: 0 picks sortGroupsByName, any other number
	 * sortGroupsByTime. Null or empty lists are left untouched and sorting errors are logged.
	 */
	public void sortGroups(List<BookShelfSection> groups) {

		int sortType = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSortType", "0")); // 默认按阅读时间排序
		if (groups != null && groups.size() > 0) {
			try {
				if (sortType == 0)
					sortGroupsByName(groups);
				else
					sortGroupsByTime(groups);
			} catch (Exception e) {
				QDLog.exception(e);
			}
		}
	}

	/**
	 * Sorts the books of each group whose hasBook() is false with ReadTimeDescComparator, then
	 * orders the groups with ShelfItemReadTimeComparator; both comparators receive this manager.
	 */
	private void sortGroupsByName(List<BookShelfSection> groups) {

		if (groups.size() == 0)
			return;
		ReadTimeDescComparator bookComparator = new ReadTimeDescComparator(this);
		for (int i = 0; i < groups.size(); i++) {
			BookShelfSection group = groups.get(i);
			if (!group.hasBook())
				Collections.sort(group.getBooks(), bookComparator);
		}
		Collections.sort(groups, new ShelfItemReadTimeComparator(this));

	}

	/**
	 * 智能排序，按阅读时间、更新时间排序
	 */
	public void sortGroupsByTime(List<BookShelfSection> groups) {
		// Same two-level sort as sortGroupsByName, using the update-time comparators.
		UpdateTimeDescComparator bookComparator = new UpdateTimeDescComparator(this);
		for (int i = 0; i < groups.size(); i++) {
			BookShelfSection group = groups.get(i);
			if (!group.hasBook())
				Collections.sort(group.getBooks(), bookComparator);
		}
		Collections.sort(groups, new ShelfItemUpdateTimeComparator(this));
	}

	/**
	 * 把书籍移动自定义分组
	 */
	public void moveBooksToCategory(List<ShelfBook> books, int targetCategoryId) {
		// A null or empty list does nothing, not even a sync. A move returning false does not stop
		// the loop; only an exception skips setTransactionSuccessful, and the in-memory changes
		// already made by moveToCategory stay.
		if (books != null && books.size() != 0) {
			try {
				// All moves run in one transaction. The shelf sync starts after the transaction
				// ends, whether it committed or not.
				MainDatabase.getInstance().beginTransaction();
				for (int i = 0; i < books.size(); i++) {
					moveToCategory(books.get(i), targetCategoryId);
				}
				MainDatabase.getInstance().setTransactionSuccessful();
			} catch (Exception ex) {
				QDLog.exception(ex);
			} finally {
				try{
				// Guarded on its own so an error here is only logged and the sync below still
				// runs.
				MainDatabase.getInstance().endTransaction();
				}catch (Exception ex) {
					QDLog.exception(ex);
				}
			}
			BookShelfSyncManager.getInstance().syncBookShelf(null);
		}
	}

	/**
	 * Only reassigns database rows through the DAOs; the in-memory shelf is not reloaded, so
	 * refresh is needed to see the result.
	 */
	public void clearAllCaches() {
		BookDao.assignUserIdToGuestBooks();
		CategoryDao.assignUserCategories();
	}

	public void refresh() {
		reloadBooks();
	}

	/**
	 * A cached book counts as on the shelf with status above -3, i.e. -2, -1, 0 or higher; -3 and
	 * -4 do not.
	 */
	public boolean isOnShelf(int qdBookId) {
		if (booksByQdId == null) {
			return false;
		}
		ShelfBook book = booksByQdId.get(qdBookId);
		if (book != null && book.status > -3) {
			return true;
		}
		return false;
	}

	/**
	 * Linear scan comparing filePath without regard to case; books with no path are skipped and
	 * the first match wins.
	 */
	public ShelfBook findBookByPath(String path) {

		ShelfBook book = null;
		if (books != null) {
			for (int i = 0; i < books.size(); i++) {
				book = books.get(i);
				String bookPath = book.filePath;
				if (TextUtils.isEmpty(bookPath) == true)
					continue;

				if (bookPath.equalsIgnoreCase(path)) {
					return book;
				}
			}
		}
		return null;
	}

	/**
	 * Keyed by bookId; getBookByQdId uses the other key.
	 */
	public ShelfBook getBook(int bookId) {
		if (booksById != null) {
			return booksById.get(bookId);
		}
		return null;
	}

	public ShelfBook getBookByQdId(int qdBookId) {
		if (booksByQdId != null) {
			return booksByQdId.get(qdBookId);
		}
		return null;
	}

	/**
	 * Keeps books with status -2 or above, leaving out -3 and -4.
	 */
	public ArrayList<ShelfBook> getBooksInCategory(int categoryId) {
		ArrayList<ShelfBook> tempBooks = new ArrayList<ShelfBook>();
		for (int i = 0; i < books.size(); i++) {
			ShelfBook book = books.get(i);
			if (book.categoryId == categoryId && book.status >= -2) {
				tempBooks.add(book);
			}
		}
		return tempBooks;
	}

	/**
	 * Same status filter as getBooksInCategory without the category test.
	 */
	public ArrayList<ShelfBook> getNormalBooks() {
		ArrayList<ShelfBook> tempBooks = new ArrayList<ShelfBook>();
		for (int i = 0; i < books.size(); i++) {
			ShelfBook book = books.get(i);
			if (book.status >= -2) {
				tempBooks.add(book);
			}
		}
		return tempBooks;
	}

	/**
	 * Returns the existing book when the path is already on the shelf, so a file is not added
	 * twice. The type follows the extension: .umd gives 3, .epub gives 4, anything else is treated
	 * as text (2).
	 */
	public ShelfBook addLocalBook(String path, int categoryId) {

		ShelfBook book = findBookByPath(path);
		if (book == null) // 避免重复分析和插入文件
		{
			int type;
			String lowerCasePath = path.toLowerCase();
			if (lowerCasePath.endsWith(".umd"))
				type = 3;
			else
				type = 2;
			if (lowerCasePath.endsWith(".epub"))
				type = 4;

			// 分析和插入文件
			long curTime = System.currentTimeMillis();
			if (type == 2) {
				book = new ShelfBook();
				String bookName = path.substring(path.lastIndexOf("/") + 1);
				// The name is the file name without its last extension, e.g. "/sd/a/My
				// Book.v2.txt" gives "My Book.v2"; a file name with no dot makes substring throw.
				book.bookName = bookName.substring(0, bookName.lastIndexOf("."));
				book.cover = "";
				// The long time is narrowed to int before the addition, so only its low 32 bits
				// are used and the result can be negative.
				book.qdBookId = (int) curTime + 100000000;
				book.filePath = path;
				// Only text books record the real file size; umd and epub store 0.
				book.fileSize = new File(book.filePath).length();
				book.position = 0;
				book.position2 = 0;
				book.position3 = 0;
				book.bookType = "txt";
				book.categoryId = categoryId;
				book.sortTime = System.currentTimeMillis();
				book.lastReadTime = System.currentTimeMillis();
				book.author = "";
				insertBook(book);

			} else if (type == 3) {
				book = new ShelfBook();
				String fileName = path.substring(path.lastIndexOf("/") + 1);
				book.bookName = fileName.substring(0, fileName.lastIndexOf("."));

				book.cover = "";
				book.qdBookId = (int) curTime + 100000000;
				book.filePath = path;
				book.fileSize = 0;
				book.position = 0;
				book.position2 = 0;
				book.categoryId = categoryId;
				book.bookType = "umd";
				book.author = "";
				book.sortTime = System.currentTimeMillis();
				book.lastReadTime = System.currentTimeMillis();
				insertBook(book);
			} else if (type == 4) {
				book = new ShelfBook();
				String bookName = path.substring(path.lastIndexOf("/") + 1);
				book.bookName = bookName.substring(0, bookName.lastIndexOf("."));
				book.cover = "";
				book.filePath = path;
				book.fileSize = 0;
				book.qdBookId = (int) curTime + 100000000;
				book.position = 0;
				book.position2 = 0;
				book.position3 = 0;
				book.categoryId = categoryId;
				book.bookType = "epub";
				book.author = "";
				book.sortTime = System.currentTimeMillis();
				book.lastReadTime = System.currentTimeMillis();
				insertBook(book);
			}
			// Re-reads by path so the caller gets the cached object when insertBook succeeded, or
			// null when it refused or failed.
			if (type != 0) {
				book = findBookByPath(path);
			}

		}
		return book;

	}

	/**
	 * Adds a placeholder book whose bookName and author carry the given field name and value, as a
	 * visible add that queues a download but starts no background sync, then syncs directly. A
	 * sync status of 0 or -20029 counts as success; otherwise, or if the add failed, true is still
	 * returned when the cached book now has status 0.
	 */
	public boolean addBookRecord(int qdBookId, String fieldName, String fieldValue) {

		boolean result = false;
		ShelfBook item = new ShelfBook();
		item.qdBookId = qdBookId;
		item.bookName = fieldName;
		item.author = fieldValue;

		result = ShelfBookManager.getInstance().addBookInternal(item, false, true, false);

		if (result) {
			// Runs performSync on the calling thread and takes the first element of its result as
			// the status.
			int status = BookShelfSyncManager.getInstance().performSync()[0];
			if (status == 0 || status == -20029) {
				result = true;
			} else {
				result = false;
			}
		}
		if (result == false)// 同步失败
		{
			ShelfBook book = ShelfBookManager.getInstance().getBookByQdId(item.qdBookId);
			if (book != null && book.status == 0) {
				result = true;
			}
		}
		return result;
	}

	public boolean addBookFromJson(JSONObject jsonObj, boolean silent) {

		ShelfBook item = new ShelfBook(jsonObj);

		// The category extra is saved before the book is added, keyed by the JSON BookId, which
		// optInt gives as 0 when absent.
		saveBookCategory(jsonObj);

		return ShelfBookManager.getInstance().addBookInternal(item, silent, true, true);
	}

	/**
	 * Stores the JSON CategoryId under the QDCategoryId extra of the book named by the JSON
	 * BookId.
	 */
	public void saveBookCategory(JSONObject jsonObj) {
		if (jsonObj != null) {
			saveExtra(jsonObj.optInt("BookId"), "QDCategoryId", jsonObj.optString("CategoryId"));
		}
	}

	/**
	 * Unlike addBookFromJson, saves no category extra.
	 */
	public boolean addBookFromJsonWithFlags(JSONObject jsonObj, boolean silent, boolean autoDownload) {

		ShelfBook item = new ShelfBook(jsonObj);

		return ShelfBookManager.getInstance().addBookInternal(item, silent, autoDownload, true);
	}

	public boolean addBook(ShelfBook item, boolean silent) {

		return ShelfBookManager.getInstance().addBookInternal(item, silent, true, true);
	}

	public boolean addBookWithFlags(ShelfBook item, boolean silent, boolean autoDownload) {

		return ShelfBookManager.getInstance().addBookInternal(item, silent, autoDownload, true);
	}

	/**
	 * Silent adds store status -4, others -1, and both stamp addSource and opTime. A positive
	 * qdBookId already cached is not inserted again: a non-silent call sets the cached book back
	 * to -1, saves its IsOffline extra and notifies, a silent one changes nothing, and both return
	 * true. Otherwise the book is inserted and that result returned; the stat event is reported on
	 * both paths.
	 */
	public boolean addBookInternal(ShelfBook item, boolean silent, boolean autoDownload, boolean triggerUpdate) {

		if (silent) {
			item.status = -4;
		} else
			item.status = -1;
		item.addSource = BookShelfSource.getCurrent();
		item.opTime = System.currentTimeMillis();

		if (item.qdBookId > 0) {
			ShelfBook bookWithSameId = booksByQdId.get(item.qdBookId);
			if (bookWithSameId != null) {
				if (silent == false) {
					bookWithSameId.status = -1;
					boolean result = updateStatus(item.qdBookId, bookWithSameId.status);
					saveExtra(bookWithSameId.bookId, "IsOffline", String.valueOf(item.getIsOffline()));
					if (result) {
						// Notifies only when the status write succeeded.
						notifyBookAdded(autoDownload, item.qdBookId, triggerUpdate);
					}
				}
				StatEvent event = new StatEvent(20161017, "" + item.qdBookId);
				StatReporter.reportPage("qd_AddBook", false, event);
				return true;
			}
		}

		// Non-positive qdBookIds skip the duplicate check above and reach insertBook, which
		// refuses only a duplicated nonzero id.
		boolean result = insertBook(item);
		if (result) {
			saveExtra(item.bookId, "IsOffline", String.valueOf(item.getIsOffline()));
		}
		// Not tied to the insert result: a non-silent add notifies even when insertBook returned
		// false.
		if (silent == false) {
			notifyBookAdded(autoDownload, item.qdBookId, triggerUpdate);
		}
		StatEvent event = new StatEvent(20161017, "" + item.qdBookId);
		StatReporter.reportPage("qd_AddBook", false, event);
		return result;
	}

	/**
	 * Parses Chapters and, only when that array is non-empty, Volumes, then hands both lists to
	 * the chapter manager of bookItemId; success means addChapters returned 0. A null object gives
	 * false without touching the chapter manager, while a missing Chapters array still calls
	 * addChapters with empty lists.
	 */
	public boolean saveChapters(JSONObject jsonObj, int bookItemId) {
		boolean success = false;
		if (jsonObj != null) {
			ArrayList<ChapterInfo> chapterInfoList = new ArrayList<ChapterInfo>();
			ArrayList<VolumeInfo> volumeInfoList = new ArrayList<VolumeInfo>();
			JSONArray chaptersArray = jsonObj.optJSONArray("Chapters");
			if (chaptersArray != null && chaptersArray.length() > 0 && !"null".equals(chaptersArray)) {
				for (int i = 0; i < chaptersArray.length(); i++) {
					chapterInfoList.add(new ChapterInfo((JSONObject) chaptersArray.opt(i)));
				}

				JSONArray volumesArray = jsonObj.optJSONArray("Volumes");
				if (volumesArray != null && volumesArray.length() > 0 && !"null".equals(volumesArray)) {
					for (int i = 0; i < volumesArray.length(); i++) {
						volumeInfoList.add(new VolumeInfo(volumesArray.optJSONObject(i)));
					}
				}
			}
			success = (BookChapterManager.getInstance(bookItemId).addChapters(chapterInfoList, volumeInfoList) == 0);
		}
		return success;
	}

	private void notifyBookAdded(boolean autoDownload, int qdBookId, boolean triggerUpdate) {

		// triggerUpdate starts a shelf sync with the server, and autoDownload queues a download
		// task for the book.
		if (triggerUpdate)
			BookShelfSyncManager.getInstance().syncBookShelf(null);
		if (autoDownload) {
			QDBookDownloadManager.getInstance().addTask(qdBookId, false, false);
		}
	}

	/**
	 * The value passed as qdBookId is used both as the bookId cache key and as the row id. Memory
	 * is changed before the write and not restored if the write fails.
	 */
	public boolean updateBookInfo(int qdBookId, String bookName, String author, String cover) {
		boolean success = false;
		ShelfBook book = getBook(qdBookId);
		if (book != null) {
			book.bookName = bookName;
			book.author = author;
			book.cover = cover;

			ContentValues values = new ContentValues();
			values.put("BookName", bookName);
			values.put("Author", author);
			values.put("Cover", cover);
			success = BookDao.updateBookById(qdBookId, values);
		}
		return success;
	}

	/**
	 * Same id convention as updateBookInfo. Every field changes in memory, but StartScrollY is
	 * stored only when syncScrollY is true; the stored opTime is a separate clock reading.
	 */
	public boolean updateReadProgress(int qdBookId, int position, int position2, int position3, float readPercent, int unReadChapter, String bookPath, int offsetY,
			boolean syncScrollY) {
		boolean success = false;
		ShelfBook book = getBook(qdBookId);
		if (book != null) {
			book.position = position;
			book.position2 = position2;
			book.position3 = position3;
			book.startScrollY = offsetY;
			book.readPercent = readPercent;
			book.unReadChapter = unReadChapter;
			book.opTime = System.currentTimeMillis();

			ContentValues values = new ContentValues();
			values.put("Position", position);
			values.put("Position2", position2);
			values.put("Position3", position3);
			if (syncScrollY)
				values.put("StartScrollY", offsetY);
			values.put("ReadPercent", readPercent);
			values.put("UnReadChapter", unReadChapter);
			values.put("OpTime", System.currentTimeMillis());
			success = BookDao.updateBookById(qdBookId, values);
		}
		return success;
	}

	/**
	 * Unlike the neighbouring updaters, looks up by qdBookId and writes by the cached book's
	 * bookId.
	 */
	public boolean updateUnreadCount(int qdBookId, int unReadChapterCount) {
		boolean success = false;
		ShelfBook book = getBookByQdId(qdBookId);
		if (book != null) {

			book.unReadChapter = unReadChapterCount;

			ContentValues values = new ContentValues();
			values.put("UnReadChapter", unReadChapterCount);
			success = BookDao.updateBookById(book.bookId, values);
		}
		return success;
	}

	/**
	 * Same id convention as updateBookInfo.
	 */
	public boolean updateGeneratedFlag(int qdBookId, int flag) {
		boolean success = false;
		ShelfBook book = getBook(qdBookId);
		if (book != null) {
			book.isGeneratedChapter = flag;
			ContentValues values = new ContentValues();
			values.put("IsGeneratedChapter", flag);
			success = BookDao.updateBookById(qdBookId, values);
		}
		return success;
	}

	/**
	 * Books not cached by qdBookId are collected for insertion, keyed by qdBookId so a repeated id
	 * in the input keeps only its last entry; cached ones take the incoming name, author, status,
	 * flags, category, pin and last-chapter data. New books go first and enter the cache only if
	 * the batch insert succeeds; a failed insert returns false before the updates are written,
	 * though the cached objects were already changed. Null or empty input returns true.
	 */
	public boolean saveBooks(ArrayList<ShelfBook> books) {
		boolean success = true;
		if (books == null || books.size() == 0)
			return success;
		SparseArray<ShelfBook> newBooks = new SparseArray<ShelfBook>();
		ArrayList<ShelfBook> dirtyBooks = new ArrayList<ShelfBook>();
		for (int i = 0; i < books.size(); i++) {
			ShelfBook incomingBook = books.get(i);
			ShelfBook cachedBook = ShelfBookManager.getInstance().getBookByQdId(incomingBook.qdBookId);
			if (cachedBook == null) // 未同步到数据库，插入PutBooks
			{
				newBooks.put(incomingBook.qdBookId, incomingBook);
				continue;
			} else // 已同步到数据库，更新数据库
			{
				cachedBook.bookName = incomingBook.bookName;
				cachedBook.author = incomingBook.author;
				cachedBook.status = incomingBook.status;
				cachedBook.bookStatus = incomingBook.bookStatus;
				cachedBook.isVip = incomingBook.isVip;
				cachedBook.categoryId = incomingBook.categoryId;
				cachedBook.isTop = incomingBook.isTop;
				cachedBook.lastChapterId = incomingBook.lastChapterId;
				cachedBook.lastChapterName = incomingBook.lastChapterName;
				cachedBook.lastChapterTime = incomingBook.lastChapterTime;
				// E.g. sortTime 500 and lastChapterTime 800 give sortTime 800; with
				// lastChapterTime 300 it stays 500.
				if (cachedBook.lastChapterTime > cachedBook.sortTime) // 最新章节时间大于排序时间，则更新
				{
					cachedBook.sortTime = cachedBook.lastChapterTime;
				}
				cachedBook.opTime = System.currentTimeMillis();
				dirtyBooks.add(cachedBook);
			}

		}

		if (newBooks != null && newBooks.size() > 0) {
			success = BookDao.insertBooks(newBooks);
			if (success) {
				for (int i = 0; i < newBooks.size(); i++) {
					ShelfBook book = newBooks.valueAt(i);
					if (book != null) {
						this.books.add(book);
						booksByQdId.put(book.qdBookId, book);
						booksById.put(book.bookId, book);

					}

				}
			} else {
				return success;
			}
		}

		if (dirtyBooks != null && dirtyBooks.size() > 0) {
			success = BookDao.updateBookList(dirtyBooks);
		}

		return success;
	}

	/**
	 * Copies only bookName, author and bookStatus, writing just the fields that differ by
	 * StringUtils.isEqual; when none differ it returns true without a database call. A qdBookId
	 * that is not cached gives false.
	 */
	public boolean updateBookFields(ShelfBook item) {
		boolean success = false;
		boolean result = false;
		ShelfBook book = getBookByQdId(item.qdBookId);
		if (book != null) {
			ContentValues values = new ContentValues();
			if (StringUtils.isEqual(book.bookName, item.bookName) == false) {
				book.bookName = item.bookName;
				values.put("BookName", book.bookName);
			}
			if (StringUtils.isEqual(book.author, item.author) == false) {
				book.author = item.author;
				values.put("Author", book.author);
			}
			if (StringUtils.isEqual(book.bookStatus, item.bookStatus) == false) {
				book.bookStatus = item.bookStatus;
				values.put("BookStatus", book.bookStatus);
			}

			if (values.size() > 0) {
				result = BookDao.updateBookOfCurrentUser(book.qdBookId, values);
			} else {
				result = true;
			}
			success = result;
		}
		return success;
	}

	/**
	 * Sets lastReadTime, sortTime and the stored opTime to the same value. When no cached book
	 * matches, nothing is written and true is returned.
	 */
	public boolean updateLastReadTime(int qdBookId, long lastReadTime) {
		boolean success = false;
		ShelfBook book = getBook(qdBookId);
		if (book != null) {

			book.lastReadTime = lastReadTime;
			book.sortTime = book.lastReadTime; // 更新排序时间
			ContentValues values = new ContentValues();
			values.put("LastReadTime", book.lastReadTime);
			values.put("SortTime", book.sortTime);
			values.put("OpTime", book.sortTime);

			if (!BookDao.updateBookById(qdBookId, values))
				return false;

		}
		success = true;
		return success;
	}

	/**
	 * Returns false at once when chapterId is 0, the name is null or empty, or the time is not
	 * positive. The row of the current user is written even when the book is not cached; SortTime
	 * is included only for a cached book, where it is raised to the chapter time if that is later.
	 */
	public boolean updateLastChapter(int qdBookId, int chapterId, String chapterName, long chapterTime) {

		boolean success = false;
		ShelfBook book = null;
		if (chapterId == 0 || chapterName == null || chapterName.length() <= 0 || chapterTime <= 0) {
			return success;
		}

		book = getBookByQdId(qdBookId);
		if (book != null) {

			book.lastChapterId = chapterId;
			book.lastChapterName = chapterName;
			book.lastChapterTime = chapterTime;
			if (book.sortTime < book.lastChapterTime)
				book.sortTime = book.lastChapterTime; // 更新排序时间
		}

		ContentValues values = new ContentValues();
		values.put("LastChapterId", chapterId);
		values.put("LastChapterName", chapterName);
		values.put("LastChapterTime", chapterTime);
		if (book != null) {
			values.put("SortTime", book.sortTime);
		}

		if (!BookDao.updateBookOfCurrentUser(qdBookId, values)) {
			return success;
		} else {
			success = true;
			return success;
		}

	}

	/**
	 * Takes bookIds; ids with no cached book are skipped. A qd book with a positive qdBookId keeps
	 * its row with status -3, category 0, no pin, reset positions and lastReadTime 0; any other
	 * book leaves the cache and loses its book, txtchapter and bookextra rows. Files of every
	 * found book, qd or not, are then deleted and a shelf sync started; any exception gives false.
	 */
	public boolean deleteBooks(ArrayList<Integer> bookItemIds) {
		boolean success = false;
		try {
			ArrayList<QDOperation> opList = new ArrayList<QDOperation>();
			ArrayList<Integer> qdBookIds = new ArrayList<Integer>();
			for (int i = 0; i < bookItemIds.size(); i++) {
				ContentValues values;
				ShelfBook book = getBook(bookItemIds.get(i));

				if (book != null) {
					qdBookIds.add(book.qdBookId);
					if (book.qdBookId > 0 && book.bookType.equalsIgnoreCase("qd")) {
						book.status = -3;
						book.opTime = System.currentTimeMillis();
						book.categoryId = 0;
						book.isTop = 0;
						book.position = 0;
						book.position2 = 0;
						book.position3 = 0;
						book.lastReadTime = 0;
						values = new ContentValues();
						values.put("Status", book.status);
						values.put("OpTime", book.opTime);
						values.put("CategoryId", book.categoryId);
						values.put("IsTop", book.isTop);
						values.put("Position", book.position);
						values.put("Position2", book.position2);
						values.put("Position3", book.position3);
						values.put("LastReadTime", book.lastReadTime);
						opList.add(new QDOperation("book", QDOperationType.Update, values, "BookId=" + book.bookId));
					} else {
						ShelfBookManager.getInstance().removeFromCache(book.bookId);
						opList.add(new QDOperation("book", QDOperationType.Delete, null, "BookId=" + book.bookId));
						opList.add(new QDOperation("txtchapter", QDOperationType.Delete, null, "BookId=" + book.bookId));
						opList.add(new QDOperation("bookextra", QDOperationType.Delete, null, "BookId=" + book.bookId));
					}
				}

			}
			QDOperation.applyAll(opList);

			// Runs after the batch, so for non-qd books already out of the cache deleteBookFiles
			// finds no entry and queues no bookextra delete; that row was removed above.
			deleteBookFiles(qdBookIds);

			BookShelfSyncManager.getInstance().syncBookShelf(null);
			success = true;

		} catch (Exception ex) {
			QDLog.exception(ex);
		}
		return success;
	}

	/**
	 * Removes from booksById in every case, but from booksByQdId only when that key still maps to
	 * this same object, so another book registered under the same qdBookId keeps its entry. An
	 * unknown id leaves the indexes and the list unchanged.
	 */
	private void removeFromCache(int bookItemId) {
		ShelfBook book = null;
		if (booksById != null) {
			book = booksById.get(bookItemId);
			booksById.remove(bookItemId);
		}
		if (book != null && booksByQdId != null && booksByQdId.get(book.qdBookId) == book) {
			booksByQdId.remove(book.qdBookId);
		}
		if (books != null) {
			books.remove(book);
		}
	}

	/**
	 * Unlike deleteBooks, takes qdBookIds, removes rows permanently and starts no shelf sync.
	 */
	public boolean removeBooks(ArrayList<Integer> qdBookIds) {
		return deleteBookRecords(qdBookIds);
	}

	/**
	 * Writes through BookDao first and updates the cache only on success; each item's bookId is
	 * looked up as a qdBookId and items not cached are skipped.
	 */
	public boolean updateChapterInfos(ArrayList<NewChapterItem> result) {

		boolean success = false;

		success = BookDao.updateLastChapters(result);

		// 写BookInfo
		ShelfBook book = null;
		if (success == true) {
			for (int i = 0; i < result.size(); i++) {
				NewChapterItem info = result.get(i);
				book = getBookByQdId(info.bookId);
				if (book != null && info != null) {
					book.lastChapterId = info.chapterId;
					book.lastChapterName = info.chapterName;
					book.lastChapterTime = info.chapterTime;
				}
			}
		}

		return success;
	}

	/**
	 * Keeps qd-type books with status -3, -2 or -1.
	 */
	public ArrayList<ShelfBook> getDownloadedBooks() {
		ArrayList<ShelfBook> tempBooks = new ArrayList<ShelfBook>();
		for (int i = 0; i < books.size(); i++) {
			ShelfBook book = books.get(i);
			if (book.status > -4 && book.status < 0 && book.bookType.equalsIgnoreCase("qd")) {
				tempBooks.add(book);
			}
		}
		return tempBooks;
	}

	/**
	 * Every book whose type is not qd, whatever its status.
	 */
	public ArrayList<ShelfBook> getNonQdBooks() {
		ArrayList<ShelfBook> tempBooks = new ArrayList<ShelfBook>();
		for (int i = 0; i < books.size(); i++) {
			ShelfBook book = books.get(i);
			if (!book.bookType.equalsIgnoreCase("qd")) {
				tempBooks.add(book);
			}
		}
		return tempBooks;

	}

	public boolean saveExtra(int bookId, String key, String value) {
		return BookDao.saveBookExtra(bookId, key, value);
	}

	public String getExtra(int bookId, String key) {
		return BookDao.getBookExtra(bookId, key);
	}

	/**
	 * Only null falls back to the default; an empty string is returned as it is.
	 */
	public String getExtraOrDefault(int bookId, String key, String defaultValue) {
		String value = BookDao.getBookExtra(bookId, key);

		return value != null ? value : defaultValue;
	}

	/**
	 * The DAO returns bookIds for typeID; each is kept only when cached and isOnShelf holds for
	 * its qdBookId.
	 */
	public ArrayList<ShelfBook> getOnShelfBooks(int typeID) {

		ArrayList<Integer> ids = BookDao.getUpdateNoticeBookIds(typeID);
		ArrayList<ShelfBook> shelfBooks = new ArrayList<ShelfBook>();
		for (int i = 0; i < ids.size(); i++) {
			ShelfBook book = getBook(ids.get(i));
			if (book != null && ShelfBookManager.getInstance().isOnShelf(book.qdBookId))
				shelfBooks.add(book);
		}
		return shelfBooks;
	}

	/**
	 * Runs once: any SettingUpgradBookShelf value other than "0" returns at once. One transaction
	 * drops books in category -100, moves other negative categories to 0, gives non-qd books the
	 * current user id, resets qd books to category 0 and status -2 (moving them to a nonzero
	 * CategoryType when SettingNewShelf is "1"), sets every category to status -1 and gives
	 * unowned categories to the user. The flag is set after the finally block, so the upgrade is
	 * not repeated even if the transaction failed.
	 */
	public void upgradeShelfData() {
		String value = QDConfig.getInstance().GetSetting("SettingUpgradBookShelf", "0");
		if (value != null && !value.equalsIgnoreCase("0"))
			return;

		try {
			MainDatabase.getInstance().beginTransaction();
			MainDatabase.getInstance().delete("book", "CategoryId=-100", null);

			MainDatabase.getInstance().execSQL("update book set CategoryId=0 where CategoryId < 0");

			MainDatabase.getInstance().execSQL("update book set QDUserId=" + QDUserManager.getInstance().getUserId() + " where type<>'qd'");

			{
				String newShelf = QDConfig.getInstance().GetSetting("SettingNewShelf", "1");
				if (newShelf.equalsIgnoreCase("1")) {
					MainDatabase.getInstance().execSQL("update book set CategoryId=0, Status=-2 where type='qd'");
					MainDatabase.getInstance().execSQL("update book set CategoryId=CategoryType where type='qd' and CategoryType <> 0");

				} else {
					MainDatabase.getInstance().execSQL("update book set CategoryId=0, Status=-2 where type='qd'");

				}
			}

			MainDatabase.getInstance().execSQL("update category set Status=-1");
			MainDatabase.getInstance().execSQL("update category set QDUserId=" + QDUserManager.getInstance().getUserId() + " where QDUserId=0");
			MainDatabase.getInstance().setTransactionSuccessful();
		} catch (Exception e) {
			QDLog.exception(e);
		} finally {
			try{
			MainDatabase.getInstance().endTransaction();
			}catch (Exception ex) {
				QDLog.exception(ex);
			}  
		}

		// Rebuilt because the SQL above changed rows behind the cached objects.
		reloadBooks();
		BookShelfManager.getInstance().refresh();
		QDUserManager userMgr = QDUserManager.getInstance();
		userMgr.hasExtraSynced();

		QDConfig.getInstance().SetSetting("SettingUpgradBookShelf", "1");
	}

	/**
	 * Moves the book directory's "0/" segment into the current user's segment: the sharded and
	 * daily databases are closed before the copy and the source is deleted afterwards. Nothing
	 * happens while the shelf is empty.
	 */
	public void migrateCache() {
		if (books != null && books.size() > 0) {
			ShardedDatabase.closeAll();
			DailyUserDatabase.closeAll();

			String dir = StoragePaths.getBookDir();
			String seg0 = dir + "0/";
			AssetReader.copyDirectory(seg0, dir + QDUserManager.getInstance().getUserId() + "/");
			AssetReader.deleteDirectory(new File(seg0));

		}
	}

	/**
	 * Split of SettingPreViewBookIds; null or empty means it is read from the setting on the next
	 * isPreviewBook call.
	 */
	private String[] previewBookIds;

	/**
	 * Exact, case-sensitive match against the comma-separated ids. When the cache is null or empty
	 * it is filled from the setting during this call; an empty setting leaves it null, so the
	 * setting is read again next time.
	 */
	public boolean isPreviewBook(String bookId) {

		if ((bookId == null) || bookId.length() <= 0)
			return false;
		if (previewBookIds != null && previewBookIds.length > 0) {
			for (int i = 0; i < previewBookIds.length; i++) {
				if (bookId.equals(previewBookIds[i]))
					return true;
			}
		} else {
			String ids = QDConfig.getInstance().GetSetting("SettingPreViewBookIds", "");
			if (!TextUtils.isEmpty(ids)) {
				previewBookIds = ids.split(",");
				for (int i = 0; i < previewBookIds.length; i++) {
					if (bookId.equals(previewBookIds[i]))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Needed after changing the setting, otherwise isPreviewBook keeps answering from the old
	 * array.
	 */
	public void reloadPreviewBookIds() {
		String ids = QDConfig.getInstance().GetSetting("SettingPreViewBookIds", "");
		if (!TextUtils.isEmpty(ids)) {

			previewBookIds = ids.split(",");

		} else
			previewBookIds = null;
	}

	/**
	 * Removes the first occurrence of bookId and rejoins the rest with commas and no trailing
	 * separator, e.g. "3,7,9" minus "7" gives "3,9", then saves and refreshes the cache. An empty
	 * setting is left alone.
	 */
	public void removePreviewBook(String bookId) {
		String ids = QDConfig.getInstance().GetSetting("SettingPreViewBookIds", "");
		if (!TextUtils.isEmpty(ids)) {
			String[] idArray = ids.split(",");

			List<String> idStrs = new ArrayList<String>();
			for (int i = 0; i < idArray.length; i++) {
				idStrs.add(idArray[i]);
			}
			idStrs.remove(bookId);
			StringBuffer strBuffer = new StringBuffer();
			for (int i = 0; i < idStrs.size(); i++) {
				if (i == idStrs.size() - 1) {
					strBuffer.append(idStrs.get(i));
				} else {
					strBuffer.append(idStrs.get(i));
					strBuffer.append(",");
				}

			}
			QDConfig.getInstance().SetSetting("SettingPreViewBookIds", strBuffer.toString());
			ShelfBookManager.getInstance().reloadPreviewBookIds();
		}
	}

	public ShelfBook getCurrentBook() {
		return currentBook;
	}

	/**
	 * Replaces the held reference; null clears it.
	 */
	public void setCurrentBook(ShelfBook currentBook) {
		this.currentBook = currentBook;
	}

}

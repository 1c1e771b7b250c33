package com.jaltelio.QDReader.components.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shelf's tables in SQLite: books in the main database, a book's chapters and bookmarks in
 * its own database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShelfDaoTest {

    @Before
    public void setUp() {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        QDUserManager.getInstance().saveUserToken(null);
        MainDatabase.getInstance().close();
        ShardedDatabase.closeAll();
    }

    private static ChapterInfo chapter(int id, String name, int vip, String volume, long order) {
        ChapterInfo c = new ChapterInfo();
        c.chapterId = id;
        c.chapterName = name;
        c.isVip = vip;
        c.volumeCode = volume;
        c.showOrder = order;
        c.updateTime = 1700000000000L + id;
        return c;
    }

    @Test
    public void booksAreStoredAndReadBackForTheirUser() {
        ShelfBook book = new ShelfBook();
        book.qdBookId = 1001;
        book.bookName = "The Lantern Keeper";
        book.author = "Mira Dale";
        assertTrue(BookDao.insertBook(book));
        assertTrue(book.bookId > 0);

        ArrayList<ShelfBook> books = BookDao.queryBooks(0, -1, 0, 100, true);
        assertEquals(1, books.size());
        assertEquals(1001, books.get(0).qdBookId);
        assertEquals("The Lantern Keeper", books.get(0).bookName);
        assertEquals("qd", books.get(0).bookType);
        assertEquals(0, BookDao.queryBooks(10001, -1, 0, 100, true).size());
    }

    @Test
    public void chaptersAreListedFreeFirstInVolumeOrder() {
        ChapterDao dao = new ChapterDao(1001, 0);
        ArrayList<ChapterInfo> list = new ArrayList<ChapterInfo>();
        list.add(chapter(100104, "Chapter 4", 1, "2", 1));
        list.add(chapter(100102, "Chapter 2", 0, "1", 2));
        list.add(chapter(100101, "Chapter 1", 0, "1", 1));
        assertTrue(dao.insertChapters(list));

        ArrayList<ChapterInfo> renamed = new ArrayList<ChapterInfo>();
        renamed.add(chapter(100102, "Chapter 2 (revised)", 0, "1", 2));
        assertTrue(dao.updateChapters(renamed));

        ArrayList<ChapterInfo> stored = new ChapterDao(1001, 0).queryChapters();
        assertEquals(3, stored.size());
        assertEquals(100101, stored.get(0).chapterId);
        assertEquals("Chapter 2 (revised)", stored.get(1).chapterName);
        assertEquals(100104, stored.get(2).chapterId);
        assertEquals(1, stored.get(2).isVip);
    }

    @Test
    public void aRefreshWithAStoredChapterStillStoresTheNewOnes() {
        ChapterDao dao = new ChapterDao(1001, 0);
        ArrayList<ChapterInfo> first = new ArrayList<ChapterInfo>();
        first.add(chapter(100101, "Chapter 1", 0, "1", 1));
        assertTrue(dao.insertChapters(first));

        ArrayList<ChapterInfo> refresh = new ArrayList<ChapterInfo>();
        refresh.add(chapter(100101, "Chapter 1", 0, "1", 1));
        refresh.add(chapter(100102, "Chapter 2", 0, "1", 2));
        assertTrue(dao.insertChapters(refresh));

        ArrayList<ChapterInfo> stored = new ChapterDao(1001, 0).queryChapters();
        assertEquals(2, stored.size());
        assertEquals(100102, stored.get(1).chapterId);
    }

    @Test
    public void aBookmarkAtTheSamePlaceReplacesTheOldOne() {
        BookmarkDao dao = new BookmarkDao(1001, 0);
        BookMark first = new BookMark();
        first.type = 2;
        first.position = 100101;
        first.position2 = 40;
        first.description = "the lanterns";
        first.createTime = 1;
        assertTrue(dao.insertBookmark(first) > 0);

        BookMark again = new BookMark();
        again.type = 2;
        again.position = 100101;
        again.position2 = 40;
        again.description = "the lanterns speak";
        again.createTime = 2;
        dao.insertBookmark(again);

        BookMark other = new BookMark();
        other.type = 2;
        other.position = 100102;
        other.position2 = 0;
        other.description = "green light";
        other.createTime = 3;
        assertTrue(dao.insertBookmark(other) > 0);

        ArrayList<BookMark> marks = new BookmarkDao(1001, 0).getVisibleBookmarks();
        assertEquals(2, marks.size());
        assertEquals("green light", marks.get(0).description);
        assertEquals("the lanterns speak", marks.get(1).description);
    }
}

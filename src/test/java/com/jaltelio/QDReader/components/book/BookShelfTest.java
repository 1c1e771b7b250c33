package com.jaltelio.QDReader.components.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.components.sqlite.MainDatabase;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.QDConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The shelf of a logged-out reader: adding books, the two sort orders and groups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookShelfTest {
    private ShelfBookManager shelf;

    @Before
    public void setUp() {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        QDUserManager.getInstance().saveUserToken(null);
        MainDatabase.getInstance().close();
        shelf = ShelfBookManager.getInstance();
        shelf.refresh();
        BookShelfManager.getInstance().refresh();
    }

    private ShelfBook add(int qdBookId, long lastReadTime, long lastChapterTime, int isTop) {
        ShelfBook book = new ShelfBook();
        book.qdBookId = qdBookId;
        book.bookName = "Book " + qdBookId;
        book.lastReadTime = lastReadTime;
        book.lastChapterTime = lastChapterTime;
        book.sortTime = 1;
        book.isTop = isTop;
        assertTrue(shelf.addBookWithFlags(book, false, false));
        return book;
    }

    private static ArrayList<Integer> order(ArrayList<BookShelfSection> sections) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (BookShelfSection section : sections) {
            ids.add(section.hasBook() ? section.getBook().qdBookId : -section.getCategory().rowId);
        }
        return ids;
    }

    @Test
    public void aBookIsAddedOnceAndASilentAddStaysOffTheShelf() {
        add(1001, 10, 0, 0);
        add(1001, 20, 0, 0);
        ShelfBook silent = new ShelfBook();
        silent.qdBookId = 1002;
        assertTrue(shelf.addBookWithFlags(silent, true, false));

        shelf.refresh();
        assertEquals(1, shelf.getNormalBooks().size());
        assertTrue(shelf.isOnShelf(1001));
        assertFalse(shelf.isOnShelf(1002));
    }

    @Test
    public void aDeletedLocalBookIsNoLongerOnTheShelf() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Harbour Notes.txt");
        Files.write(file.toPath(), "The ferry left at dawn.\n".getBytes(StandardCharsets.UTF_8));
        ShelfBook book = shelf.addLocalBook(file.getAbsolutePath(), 0);
        assertTrue(shelf.isOnShelf(book.qdBookId));

        assertTrue(shelf.deleteBooks(new ArrayList<Integer>(Arrays.asList(book.bookId))));
        assertFalse(shelf.isOnShelf(book.qdBookId));
        assertNull(shelf.getBookByQdId(book.qdBookId));
    }

    @Test
    public void pinnedBooksComeFirstThenByReadOrUpdateTime() {
        add(1001, 300, 0, 0);
        add(1002, 100, 500, 0);
        add(1003, 50, 0, 1);

        QDConfig.getInstance().SetSetting("SettingSortType", "0");
        assertEquals(Arrays.asList(1003, 1001, 1002), order(BookShelfUtils.getBookItems(0, 0)));
        QDConfig.getInstance().SetSetting("SettingSortType", "1");
        assertEquals(Arrays.asList(1003, 1002, 1001), order(BookShelfUtils.getBookItems(0, 0)));
    }

    @Test
    public void booksMovedToAGroupShowUnderIt() {
        ShelfBook a = add(1001, 300, 0, 0);
        ShelfBook b = add(1002, 100, 0, 0);
        add(1003, 200, 0, 0);
        assertTrue(BookShelfManager.getInstance().addCategory("Harbour stories"));
        BookCategory group = BookShelfManager.getInstance().findCategoryByName("Harbour stories");
        shelf.moveBooksToCategory(Arrays.asList(a, b), group.rowId);

        QDConfig.getInstance().SetSetting("SettingSortType", "0");
        assertEquals(Arrays.asList(-group.rowId, 1003), order(BookShelfUtils.getBookItems(0, 0)));
        ArrayList<BookShelfSection> inGroup = BookShelfUtils.getShelfItems(group.rowId);
        assertEquals(Arrays.asList(1001, 1002), order(inGroup));
        assertEquals(-1, group.status);
    }

    @Test
    public void theShelfUpgradeMarksOnlineBooksForTheNextSync() {
        add(1001, 300, 0, 0);
        QDConfig.getInstance().SetSetting("SettingNewShelf", "0");
        shelf.upgradeShelfData();
        assertEquals(-2, shelf.getBookByQdId(1001).status);
    }
}

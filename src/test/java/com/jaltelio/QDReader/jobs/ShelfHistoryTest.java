package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.jaltelio.QDReader.BrowserHistoryActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.sqlite.BrowserHistoryDao;
import com.jaltelio.QDReader.components.sqlite.MainDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reading history: the book pages a reader opened in the last 30 days, without the books that
 * went on the shelf since; the expired and shelved entries are dropped from the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShelfHistoryTest {
    private ShelfScreens app;

    @Before
    public void setUp() throws Exception {
        app = ShelfScreens.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens a book's page as the store does; the page joins the history once the book's detail came. */
    private static void browse(int qdBookId) throws Exception {
        Intent intent = new Intent().putExtra("ShowBookDetailItem", new BookRecommendation(qdBookId));
        Robolectric.buildActivity(ShowBookActivity.class, intent).setup();
        ShelfScreens.waitFor(() -> BrowserHistoryDao.containsBook(qdBookId));
    }

    private static List<Integer> history() {
        List<Integer> ids = new ArrayList<Integer>();
        for (ShelfBook book : BrowserHistoryDao.getBrowserHistory()) {
            ids.add(book.qdBookId);
        }
        return ids;
    }

    @Test
    public void recentBooksOffTheShelfAreListedAndTheRestDropped() throws Exception {
        browse(1002);
        browse(1003);
        browse(1004);
        ShelfScreens.shelve(1002, "Salt and Iron", ShelfScreens.HOUR, ShelfScreens.HOUR);
        ContentValues aged = new ContentValues();
        aged.put("LastReadTime", System.currentTimeMillis() - 31 * 24 * ShelfScreens.HOUR);
        MainDatabase.getInstance().update("browser_history_book", aged, "QDBookId = ?", new String[] {"1003"});

        BrowserHistoryActivity screen = Robolectric.buildActivity(BrowserHistoryActivity.class, new Intent()).setup().get();
        Waits.assertSoon(() -> {
            List<String> shown = ShelfScreens.texts(ShelfScreens.list(screen.findViewById(R.id.history_list)));
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ledger of Small Lies")));
            assertTrue(shown.toString(), !shown.contains("Salt and Iron") && !shown.contains("The Quiet Station"));
            assertEquals("共1条记录", ((TextView) screen.findViewById(R.id.count_txt)).getText().toString());
            assertEquals(Arrays.asList(1004), history());
        });

        // the row's more icon offers its actions rather than opening the book
        ShelfScreens.list(screen.findViewById(R.id.history_list)).getChildAt(0).findViewById(R.id.more_layout).performClick();
        assertTrue(ShelfScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Ledger of Small Lies"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.history_back).performClick();
        assertTrue(screen.isFinishing());
    }
}

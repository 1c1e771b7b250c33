package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltelio.QDReader.DailyReadingActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.ShelfBookManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The daily reading list: the shelf's banner brings it from the server, its entry opens the list,
 * and a book of the list starts reading (and joins the shelf).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShelfDailyReadingTest {
    private ShelfScreens app;

    @Before
    public void setUp() throws Exception {
        app = ShelfScreens.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theBannerOpensTheListAndABookStartsReading() throws Exception {
        StoreJobs.logIn();
        MainGroupActivity main = Robolectric.buildActivity(MainGroupActivity.class, new Intent()).setup().get();
        View entry = main.findViewById(R.id.daily_reading);
        ShelfScreens.waitFor(() -> entry.getVisibility() == View.VISIBLE && entry.isShown());
        entry.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DailyReadingActivity.class.getName(), next.getComponent().getClassName());

        DailyReadingActivity daily = Robolectric.buildActivity(DailyReadingActivity.class, next).setup().get();
        RecyclerView list = ShelfScreens.list(daily.findViewById(R.id.recyclerView));
        Waits.assertSoon(() -> {
            List<String> shown = ShelfScreens.texts(list);
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("The Lantern Keeper", "Salt and Iron", "开始阅读")));
        });

        View first = list.getChildAt(0);
        first.findViewById(R.id.big_book_tag_one).performClick();
        Intent reader = shadowOf(daily).getNextStartedActivity();
        assertEquals(QDReaderActivity.class.getName(), reader.getComponent().getClassName());
        int bookId = reader.getIntExtra("QDBookId", -1);
        assertEquals(ShelfScreens.text(first, R.id.title_text), ShelfBookManager.getInstance().getBookByQdId(bookId).bookName);
    }
}

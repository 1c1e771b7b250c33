package com.jaltelio.QDReader;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jaltelio.QDReader.adapter.RecommendAdapter;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.DailyReadingBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A path that broke where two parts met: a daily pick put on the shelf from its card (the reader
 * when the book cannot be fetched is ReadOnlineTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrateMendsTest {

    @Test
    public void subscribedDailyPickIsOnTheShelfUnderItsServerId() {
        DailyReadingActivity activity = Robolectric.buildActivity(DailyReadingActivity.class).setup().get();
        DailyReadingBook book = new DailyReadingBook();
        book.bookId = 4242;
        book.bookName = "book";
        new RecommendAdapter(activity).toggleSubscribe(new TextView(activity), new TextView(activity), book);
        assertTrue(ShelfBookManager.getInstance().isOnShelf(4242));
    }
}

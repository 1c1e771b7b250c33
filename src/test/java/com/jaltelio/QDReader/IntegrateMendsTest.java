package com.jaltelio.QDReader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.RecommendAdapter;
import com.jaltelio.QDReader.components.book.BookShelfManager2;
import com.jaltelio.QDReader.components.entity.BookInfo3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Paths that broke where two parts met: the reader when the book cannot be fetched, and a daily
 * pick put on the shelf from its card.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrateMendsTest {

    @Test
    public void readerSurvivesAFailedBookInfoRequest() {
        ActivityController<QDReaderActivity> controller =
            Robolectric.buildActivity(QDReaderActivity.class, new Intent().putExtra("QDBookId", 987654));
        QDReaderActivity activity = controller.setup().get();
        activity.handleBookInfoResponse(null);
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.readerView);
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void subscribedDailyPickIsOnTheShelfUnderItsServerId() {
        DailyReadingActivity activity = Robolectric.buildActivity(DailyReadingActivity.class).setup().get();
        BookInfo3 book = new BookInfo3();
        book.bookId = 4242;
        book.bookName = "book";
        new RecommendAdapter(activity).toggleSubscribe(new TextView(activity), new TextView(activity), book);
        assertTrue(BookShelfManager2.getInstance().isOnShelf(4242));
    }
}

package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.components.sqlite.ReadTimeStatistic;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Reading a book from the server: its free chapters as pages, turned both ways, and the place kept
 * for the next open; a book the server doesn't know leaves the reader open and empty.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadOnlineTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chaptersTurnBothWaysAndThePlaceIsKept() throws Exception {
        Intent intent = new Intent().putExtra("QDBookId", 1002);
        ActivityController<QDReaderActivity> controller = ReadJobs.open(intent);
        QDReaderActivity reader = controller.get();
        ReadJobs.next(reader);
        assertEquals("Chapter 1: The Order", ReadJobs.page(reader).getChapterName());
        assertTrue(ReadJobs.text(reader), ReadJobs.text(reader).contains("The stranger paid in salt"));
        ReadJobs.next(reader);
        ReadJobs.next(reader);
        assertEquals("Chapter 3: The Door", ReadJobs.page(reader).getChapterName());
        ReadJobs.back(reader);
        assertEquals("Chapter 2: Folding the Iron", ReadJobs.page(reader).getChapterName());
        assertTrue(ReadJobs.text(reader), ReadJobs.text(reader).contains("He folded the iron nine times"));
        controller.pause().stop().destroy();

        QDReaderActivity again = ReadJobs.open(intent).get();
        assertEquals("Chapter 2: Folding the Iron", ReadJobs.page(again).getChapterName());
    }

    @Test
    public void theReadingTimeIsReportedAndClearedWhenTheMainScreenCloses() throws Exception {
        ActivityController<QDReaderActivity> controller = ReadJobs.open(new Intent().putExtra("QDBookId", 1002));
        long opened = System.currentTimeMillis();
        Waits.until(() -> System.currentTimeMillis() > opened); // a moment of reading
        controller.pause().stop().destroy();
        long now = System.currentTimeMillis();
        assertEquals(1, ReadTimeStatistic.countReadRecords(now));

        Robolectric.buildActivity(MainGroupActivity.class, new Intent()).setup().pause().stop().destroy();
        BookPageJobs.waitFor(() -> ReadTimeStatistic.countReadRecords(now) == 0);
        assertEquals(0, ReadTimeStatistic.countReadRecords(now));
    }

    @Test
    public void openQDBookIdOpensThatBooksChapters() throws Exception {
        ShelfScreens.shelve(1002, "Salt and Iron", ShelfScreens.HOUR, ShelfScreens.HOUR);
        ShelfScreens.shelve(1004, "Ledger of Small Lies", ShelfScreens.HOUR, ShelfScreens.HOUR);
        MainGroupActivity main = Robolectric.buildActivity(MainGroupActivity.class, new Intent().putExtra("OpenQDBookId", 1004)).setup().get();
        QDReaderActivity reader = ReadJobs.open(shadowOf(main).getNextStartedActivity()).get();
        for (int i = 0; i < 3 && !"Chapter 1: Perfect Sums".equals(ReadJobs.page(reader).getChapterName()); i++) {
            ReadJobs.next(reader); // past the book's "作品相关" pages
        }
        assertEquals("Chapter 1: Perfect Sums", ReadJobs.page(reader).getChapterName());
    }

    @Test
    public void aBookTheServerDoesNotKnowLeavesTheReaderOpenWithNoPage() throws Exception {
        ActivityController<QDReaderActivity> controller = Robolectric.buildActivity(QDReaderActivity.class, new Intent().putExtra("QDBookId", 987654));
        AccountJobs.onTop(controller.get());
        QDReaderActivity reader = controller.setup().get();
        BookPageJobs.waitFor(() -> AccountJobs.toast() != null);
        assertTrue(AccountJobs.toast(), AccountJobs.toast().endsWith("(404)"));
        assertNull(ReadJobs.view(reader));
        assertFalse(reader.isFinishing());
    }
}

package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltelio.QDReader.BookShelfActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.core.network.QDThreadPool;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Downloads from batch edit: the chosen books' chapters come from the server into the app's
 * storage; a download still running is cancelled from the same screen. A book downloaded from
 * the shelf's long-press dialog reads without the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShelfDownloadTest {
    private ShelfScreens app;

    @Before
    public void setUp() throws Exception {
        app = ShelfScreens.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens batch edit, selects the book in the given row and taps download. */
    private static BookShelfActivity download(int row) throws Exception {
        BookShelfActivity screen = Robolectric.buildActivity(BookShelfActivity.class, new Intent().putExtra("IsEdit", true)).setup().get();
        RecyclerView list = ShelfScreens.list(screen.findViewById(R.id.recyclerView_books));
        list.getChildAt(row).performClick();
        assertEquals("下载", ShelfScreens.text(screen.getWindow().getDecorView(), R.id.download_text));
        screen.findViewById(R.id.download_containor).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void chaptersAreDownloadedAndADownloadIsCancelled() throws Exception {
        ShelfScreens.shelve(1002, "Salt and Iron", ShelfScreens.HOUR, ShelfScreens.HOUR);
        ShelfScreens.shelve(1003, "The Quiet Station", 2 * ShelfScreens.HOUR, ShelfScreens.HOUR);
        QDBookDownloadManager downloads = QDBookDownloadManager.getInstance();

        download(1);
        assertTrue(downloads.isDownloading(1002));
        ShelfScreens.waitFor(() -> !downloads.hasTasks());
        List<ChapterInfo> chapters = BookChapterManager.getInstance(1002).getChapterList();
        assertEquals(5, chapters.size());
        for (ChapterInfo chapter : chapters) {
            assertTrue(chapter.chapterName, BookChapterManager.getInstance(1002).isChapterDownloaded(chapter.chapterId));
        }

        // The second book waits its turn (the download thread is busy) when the user comes back
        // and cancels it.
        CountDownLatch busy = new CountDownLatch(1);
        QDThreadPool.getInstance(3).submit(() -> {
            busy.await();
            return null;
        });
        download(2);
        BookShelfActivity screen = Robolectric.buildActivity(BookShelfActivity.class, new Intent().putExtra("IsEdit", true)).setup().get();
        assertTrue(downloads.isDownloading(1003));
        assertEquals("删除下载", ShelfScreens.text(screen.getWindow().getDecorView(), R.id.download_text));
        screen.findViewById(R.id.download_containor).performClick();
        assertFalse(downloads.hasTasks());
        assertEquals("下载", ShelfScreens.text(screen.getWindow().getDecorView(), R.id.download_text));
        busy.countDown();
    }

    @Test
    public void aBookDownloadedFromTheLongPressDialogReadsWithTheServerStopped() throws Exception {
        StoreJobs.logIn();
        ShelfScreens.shelve(1002, "Salt and Iron", ShelfScreens.HOUR, ShelfScreens.HOUR);
        MainGroupActivity main = Robolectric.buildActivity(MainGroupActivity.class, new Intent()).setup().get();
        RecyclerView shelf = ShelfScreens.list(main.findViewById(R.id.list_self));
        ShelfScreens.waitFor(() -> ShelfScreens.titles(shelf).contains("Salt and Iron"));
        shelf.getChildAt(1).performLongClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShelfScreens.waitFor(() -> dialog.findViewById(R.id.toggle_auto_buy).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.ll_download_layout).performClick();
        ShelfScreens.waitFor(() -> !QDBookDownloadManager.getInstance().hasTasks());
        app.stop();

        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1002)).get();
        for (int i = 0; i < 3 && !"Chapter 1: The Order".equals(ReadJobs.page(reader).getChapterName()); i++) {
            ReadJobs.next(reader); // past the book's "作品相关" pages
        }
        assertTrue(ReadJobs.text(reader), ReadJobs.text(reader).contains("The stranger paid in salt"));
    }
}

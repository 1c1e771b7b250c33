package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static com.jaltelio.QDReader.jobs.BookPageJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.QDDirectoryActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The reader's directory: a chapter picked there opens in the reader; its bookmark page lists the bookmarks and goes to one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadDirectoryTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The directory the menu opens, and hands its answer back to the reader once a row is picked. */
    static void pick(QDReaderActivity reader, int tab, String row) throws Exception {
        ReadJobs.menu(reader).findViewById(ViewIds.layoutReadMenu).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult opened = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(QDDirectoryActivity.class.getName(), opened.intent.getComponent().getClassName());
        ActivityController<QDDirectoryActivity> controller = Robolectric.buildActivity(QDDirectoryActivity.class, opened.intent).setup();
        QDDirectoryActivity directory = controller.get();
        ListView list = (ListView) directory.findViewById(tab == 0 ? R.id.chapterList : 2131363628);
        if (tab == 1) {
            directory.onTabClick(null, 1);
        }
        waitFor(() -> texts(list).contains(row));
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            if (texts(v).contains(row)) {
                list.performItemClick(v, i, i);
                break;
            }
        }
        assertTrue(directory.isFinishing());
        shadowOf(reader).receiveResult(opened.intent, shadowOf(directory).getResultCode(), shadowOf(directory).getResultIntent());
        waitFor(() -> row.contains(ReadJobs.page(reader).getChapterName()) && ReadJobs.page(reader).getLines().size() > 1);
    }

    @Test
    public void aChapterPickedInTheDirectoryOpens() throws Exception {
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1002)).get();
        pick(reader, 0, "Chapter 3: The Door");
        assertEquals("Chapter 3: The Door", ReadJobs.page(reader).getChapterName());
        assertTrue(ReadJobs.text(reader), ReadJobs.text(reader).contains("door in the wall"));
    }

    @Test
    public void theBookmarkPageGoesToABookmark() throws Exception {
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1002)).get();
        ReadJobs.next(reader);
        ReadJobs.next(reader);
        ReadJobs.menu(reader).findViewById(ViewIds.imgMark).performClick();
        ShadowLooper.idleMainLooper();
        ReadJobs.next(reader);
        ReadJobs.next(reader);
        assertEquals("Chapter 4: Salt", ReadJobs.page(reader).getChapterName());

        pick(reader, 1, "Chapter 2: Folding the Iron");
        assertEquals("Chapter 2: Folding the Iron", ReadJobs.page(reader).getChapterName());
    }

    /** The bookmark page's rows, read by a worker, change only together with the notice to its list (a list that lays out or scrolls in between would meet rows it was not told of). */
    @Test
    public void theBookmarkPageChangesWithItsNotice() throws Exception {
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1002)).get();
        ReadJobs.next(reader);
        ReadJobs.next(reader);
        ReadJobs.menu(reader).findViewById(ViewIds.imgMark).performClick();
        ShadowLooper.idleMainLooper();
        ReadJobs.menu(reader).findViewById(ViewIds.layoutReadMenu).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(reader).getNextStartedActivityForResult().intent;
        // the workers are busy while the directory opens, so its bookmark page is read once the page is up
        QDThreadPool pool = QDThreadPool.getInstance(0);
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < pool.getCorePoolSize(); i++) {
            pool.execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        Waits.until(() -> pool.getActiveCount() == pool.getCorePoolSize());
        QDDirectoryActivity directory = Robolectric.buildActivity(QDDirectoryActivity.class, opened).setup().get();
        ListView list = (ListView) directory.findViewById(2131363628);
        busy.countDown();
        Waits.until(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), Waits.LIMIT, () -> { });
        // what the list was told it holds is what its adapter gives, until the notice comes
        assertEquals(list.getCount(), list.getAdapter().getCount());
        waitFor(() -> texts(list).contains("Chapter 2: Folding the Iron"));
    }
}

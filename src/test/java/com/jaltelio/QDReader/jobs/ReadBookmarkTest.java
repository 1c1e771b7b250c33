package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jaltelio.QDReader.QDDirectoryActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The reader menu's bookmark, tapped on its word, and a note deleted in the directory, on books already on the shelf (a class of its own: the shelf is kept in a singleton). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadBookmarkTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The bookmark is kept, and no toast says that the book joined the shelf. */
    @Test
    public void aBookmarkOnAShelvedBookIsKeptWithoutAShelfToast() throws Exception {
        ShelfScreens.shelve(1002, "Salt and Iron", 0, 0);
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1002)).get();
        ShelfScreens.onTop(reader);
        ReadJobs.next(reader);
        ReadJobs.next(reader);
        BookDataManager marks = BookDataManager.getInstance(1002, QDUserManager.getInstance().getUserId());
        int before = marks.getBookCount();
        // a finger on the word 书签 that the menu's bookmark button shows
        ArrayList<View> word = new ArrayList<View>();
        ReadJobs.menu(reader).findViewsWithText(word, "书签", View.FIND_VIEWS_WITH_TEXT);
        BookPageDetailTest.tapOn(word.get(0));
        BookPageJobs.waitFor(() -> marks.getBookCount() > before);
        assertEquals(before + 1, marks.getBookCount());
        assertEquals(null, ShelfScreens.toast());
    }

    /** A note deleted on the directory's cloud bookmark page stays deleted when the directory opens again. */
    @Test
    public void aNoteDeletedInTheDirectoryStaysDeleted() throws Exception {
        ShelfScreens.shelve(1004, "Ledger of Small Lies", 0, 0);
        BookMark note = new BookMark();
        note.type = 4;
        note.createTime = System.currentTimeMillis();
        note.description = "An audit of ghosts";
        note.selectedContent = "the ledger";
        BookDataManager.getInstance(1004, QDUserManager.getInstance().getUserId()).saveBook(note);
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1004)).get();
        ReadJobs.menu(reader).findViewById(ViewIds.layoutReadMenu).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(reader).getNextStartedActivityForResult().intent;
        ListView notes = cloudNotes(opened);
        assertTrue(texts(notes), texts(notes).contains("An audit of ghosts"));
        // a long press on the note, then its dialog's delete entry
        notes.getOnItemLongClickListener().onItemLongClick(notes, notes.getAdapter().getView(0, null, notes), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.container).performClick();
        assertFalse(texts(notes).contains("An audit of ghosts"));
        QDThreadPool pool = QDThreadPool.getInstance(0);
        BookPageJobs.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        assertFalse(texts(cloudNotes(opened)).contains("An audit of ghosts"));
    }

    /** The cloud bookmark page of a freshly opened directory, once it is filled. */
    private static ListView cloudNotes(Intent opened) throws InterruptedException {
        QDDirectoryActivity directory = Robolectric.buildActivity(QDDirectoryActivity.class, opened).setup().get();
        directory.onTabClick(null, 2);
        ListView list = (ListView) directory.findViewById(2131363639);
        BookPageJobs.waitFor(() -> list.getAdapter() != null);
        return list;
    }
}

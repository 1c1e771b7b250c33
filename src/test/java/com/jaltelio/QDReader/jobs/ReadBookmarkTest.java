package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The reader menu's bookmark, tapped on its word, on a book already on the shelf (a class of its own: the shelf is kept in a singleton). */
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
}

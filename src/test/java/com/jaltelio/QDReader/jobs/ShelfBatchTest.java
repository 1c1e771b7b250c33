package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.jaltelio.QDReader.BookShelfActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.widget.ViewIds;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Batch edit of the shelf, as its menu opens it: selecting books, moving them to a group, deleting them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShelfBatchTest {
    private ShelfScreens app;

    @Before
    public void setUp() throws Exception {
        app = ShelfScreens.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static BookShelfActivity open() throws Exception {
        BookShelfActivity screen = Robolectric.buildActivity(BookShelfActivity.class, new Intent().putExtra("IsEdit", true)).setup().get();
        ShelfScreens.onTop(screen);
        ShelfScreens.waitFor(() -> ShelfScreens.list(screen.findViewById(R.id.recyclerView_books)).getChildCount() > 0);
        return screen;
    }

    @Test
    public void selectedBooksAreMovedToAGroupAndDeleted() throws Exception {
        ShelfScreens.shelve(1001, "The Lantern Keeper", ShelfScreens.HOUR, ShelfScreens.HOUR);
        ShelfScreens.shelve(1002, "Salt and Iron", 2 * ShelfScreens.HOUR, ShelfScreens.HOUR);
        ShelfScreens.shelve(1003, "The Quiet Station", 3 * ShelfScreens.HOUR, ShelfScreens.HOUR);
        BookShelfManager.getInstance().addCategory("Harbour stories");
        int group = BookShelfManager.getInstance().findCategoryByName("Harbour stories").rowId;

        BookShelfActivity screen = open();
        RecyclerView list = ShelfScreens.list(screen.findViewById(R.id.recyclerView_books));
        assertEquals(Arrays.asList("The Lantern Keeper", "Salt and Iron", "The Quiet Station"), ShelfScreens.titles(list));
        assertEquals("已选择0本", ShelfScreens.text(screen.getWindow().getDecorView(), R.id.nav_title));
        // Nothing selected: the batch buttons are off, so a finger on the word 删除 opens nothing.
        BookPageDetailTest.tapOn(StoreJobs.withText(screen.getWindow().getDecorView(), "删除"));
        assertNull(ShadowDialog.getLatestDialog());

        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        assertEquals("已选择2本", ShelfScreens.text(screen.getWindow().getDecorView(), R.id.nav_title));
        screen.findViewById(R.id.group_containor).performClick();
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        shadowOf(groups).populateItems();
        assertEquals("Harbour stories", ShelfScreens.text(groups.getChildAt(1), R.id.name));
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        Waits.assertSoon(() -> {
            assertEquals("已移动到新分组", ShelfScreens.toast());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertTrue(screen.isFinishing());
            assertEquals(group, ShelfBookManager.getInstance().getBookByQdId(1001).categoryId);
            assertEquals(group, ShelfBookManager.getInstance().getBookByQdId(1002).categoryId);
            assertEquals(0, ShelfBookManager.getInstance().getBookByQdId(1003).categoryId);
        });

        BookShelfActivity again = open();
        assertEquals(Arrays.asList("Harbour stories", "The Quiet Station"),
                ShelfScreens.titles(ShelfScreens.list(again.findViewById(R.id.recyclerView_books))));
        again.findViewById(R.id.select_all).performClick();
        assertEquals("已选择1本", ShelfScreens.text(again.getWindow().getDecorView(), R.id.nav_title));
        BookPageDetailTest.tapOn(StoreJobs.withText(again.getWindow().getDecorView(), "删除"));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.sure).performClick();
        Waits.assertSoon(() -> {
            assertTrue(again.isFinishing());
            assertFalse(ShelfBookManager.getInstance().isOnShelf(1003));
            assertTrue(ShelfBookManager.getInstance().isOnShelf(1001));
        });
    }
}

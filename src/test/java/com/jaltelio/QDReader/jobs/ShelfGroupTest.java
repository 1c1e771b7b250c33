package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.jaltelio.QDReader.BookShelfActivity;
import com.jaltelio.QDReader.BookShelfGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.BookShelfUtils;
import com.jaltelio.QDReader.components.entity.ShelfBook;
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

/** A group of the shelf in its own screen: its books, renaming it, its edit mode, deleting it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShelfGroupTest {
    private ShelfScreens app;

    @Before
    public void setUp() throws Exception {
        app = ShelfScreens.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static void answer(String input) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.mEditText)).setText(input);
        dialog.findViewById(ViewIds.sure).performClick();
    }

    @Test
    public void aGroupIsShownRenamedEditedAndDeleted() throws Exception {
        ShelfBook lantern = ShelfScreens.shelve(1001, "The Lantern Keeper", ShelfScreens.HOUR, ShelfScreens.HOUR);
        ShelfBook salt = ShelfScreens.shelve(1002, "Salt and Iron", 2 * ShelfScreens.HOUR, ShelfScreens.HOUR);
        ShelfScreens.shelve(1003, "The Quiet Station", 3 * ShelfScreens.HOUR, ShelfScreens.HOUR);
        BookShelfManager.getInstance().addCategory("Harbour stories");
        BookShelfManager.getInstance().addCategory("Night trains");
        int group = BookShelfManager.getInstance().findCategoryByName("Harbour stories").rowId;
        ShelfBookManager.getInstance().moveBooksToCategory(Arrays.asList(lantern, salt), group);

        Intent intent = new Intent().putExtra("CategoryId", group).putExtra("CategoryName", "Harbour stories");
        BookShelfGroupActivity screen = Robolectric.buildActivity(BookShelfGroupActivity.class, intent).setup().get();
        ShelfScreens.onTop(screen);
        Waits.assertSoon(() -> {
            assertEquals("Harbour stories", ShelfScreens.text(screen.getWindow().getDecorView(), R.id.nav_title));
            assertEquals(Arrays.asList("The Lantern Keeper", "Salt and Iron"),
                    ShelfScreens.titles(ShelfScreens.list(screen.findViewById(R.id.group_recyclerView))));
        });

        // A name another group has is refused; a new one is taken.
        screen.findViewById(R.id.shelf_group_more).performClick();
        ShelfScreens.clickMenu("编辑分组");
        answer("Night trains");
        Waits.assertSoon(() -> assertEquals(screen.getString(2131165399), ShelfScreens.toast()));
        screen.findViewById(R.id.shelf_group_more).performClick();
        ShelfScreens.clickMenu("编辑分组");
        answer("Sea stories");
        Waits.assertSoon(() -> {
            assertEquals("Sea stories", ShelfScreens.text(screen.getWindow().getDecorView(), R.id.nav_title));
            assertEquals("Sea stories", BookShelfManager.getInstance().getCategory(group).categoryName);
        });

        screen.findViewById(R.id.shelf_group_more).performClick();
        ShelfScreens.clickMenu("编辑书籍");
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookShelfActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(group, edit.getIntExtra("CategoryId", -1));
        assertTrue(edit.getBooleanExtra("IsGroupEdit", false));

        screen.findViewById(R.id.shelf_group_more).performClick();
        ShelfScreens.clickMenu("删除分组");
        ShadowDialog.getLatestDialog().findViewById(ViewIds.sure).performClick();
        Waits.assertSoon(() -> {
            assertEquals("分组已删除", ShelfScreens.toast());
            assertTrue(screen.isFinishing());
            // The group's books stay on the shelf, out of any group.
            assertEquals(null, BookShelfManager.getInstance().findCategoryByName("Sea stories"));
            assertEquals(Arrays.asList(1001, 1002, 1003), ShelfScreens.ids(BookShelfUtils.getBookItems(0, 0)));
        });
    }
}

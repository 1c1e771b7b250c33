package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.BookShelfGroupActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.config.QDConfig;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shelf tab of the main screen: its books and groups in the order of the sort the user picks
 * from the menu, each book with cover, title, read state and update; a book opens in the reader,
 * a group in its own screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShelfTabTest {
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
    public void theShelfShowsSortsAndOpensItsBooksAndGroups() throws Exception {
        ShelfBook lantern = ShelfScreens.shelve(1001, "The Lantern Keeper", 72 * ShelfScreens.HOUR, ShelfScreens.HOUR / 2);
        ShelfScreens.shelve(1002, "Salt and Iron", 2 * ShelfScreens.HOUR, 120 * ShelfScreens.HOUR);
        ShelfBook station = ShelfScreens.shelve(1003, "The Quiet Station", 24 * ShelfScreens.HOUR, 240 * ShelfScreens.HOUR);
        BookShelfManager.getInstance().addCategory("Harbour stories");
        int group = BookShelfManager.getInstance().findCategoryByName("Harbour stories").rowId;
        ShelfBookManager.getInstance().moveBooksToCategory(Arrays.asList(station), group);

        MainGroupActivity main = Robolectric.buildActivity(MainGroupActivity.class, new Intent()).setup().get();
        RecyclerView list = ShelfScreens.list(main.findViewById(R.id.list_self));
        // By read time, the default: the group counts as its book's reading.
        Waits.assertSoon(() -> {
            assertEquals(Arrays.asList("Salt and Iron", "Harbour stories", "The Lantern Keeper"), ShelfScreens.titles(list));
            View lanternRow = list.getChildAt(3);
            assertEquals("更新于30分钟前", ShelfScreens.text(lanternRow, R.id.statustext));
            assertEquals("众书网 · 未读", ShelfScreens.text(lanternRow, R.id.infotext));
            assertEquals("共1本", ShelfScreens.text(list.getChildAt(2), R.id.detailbook_count));
            assertEquals("The Quiet Station", ShelfScreens.text(list.getChildAt(2), R.id.book_desc));
        });
        assertEquals(Urls.getDefaultCoverImageUrl(1001), ShelfScreens.field(list.getChildAt(3).findViewById(R.id.cover_img), "requestUrl"));

        main.findViewById(R.id.btn_menu).performClick();
        ShelfScreens.clickMenu("按更新排序");
        Waits.assertSoon(() -> {
            assertEquals("已按更新时间排序", ShelfScreens.toast());
            assertEquals("1", QDConfig.getInstance().GetSetting("SettingSortType", "0"));
            assertEquals(Arrays.asList("The Lantern Keeper", "Salt and Iron", "Harbour stories"), ShelfScreens.titles(list));
        });

        list.getChildAt(1).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(QDReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(lantern.bookId, reader.getIntExtra("BookId", -1));

        // the group's more area offers its options rather than opening it
        list.getChildAt(3).findViewById(R.id.more_layout).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        shadowOf(options).populateItems();
        assertTrue(ShelfScreens.texts(options).contains("删除分组"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        list.getChildAt(3).performClick();
        Intent groupScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(BookShelfGroupActivity.class.getName(), groupScreen.getComponent().getClassName());
        assertEquals(group, groupScreen.getIntExtra("CategoryId", -1));
        assertEquals("Harbour stories", groupScreen.getStringExtra("CategoryName"));
    }
}

package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BookStoreCategoryActivity;
import com.jaltelio.QDReader.BookStoreSanJiangActivity;
import com.jaltelio.QDReader.BookStoreSpecialTopicActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RankingActivity;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.adapter.FindGroupAdapter;
import com.jaltelio.QDReader.bookitem.RecomCategoryHolder;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.CategoryGroups;
import com.jaltelio.QDReader.components.entity.CategoryItem;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.view.BookStoreSmartView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store tab and the find tab of the main screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class StoreTabsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StoreJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The store tab lists the stored site's books by category; a book opens its detail page. */
    @Test
    public void storeTabListsBooksAndOpensOne() throws Exception {
        MainGroupActivity activity = Robolectric.buildActivity(MainGroupActivity.class,
                new Intent().putExtra("MainScreen", 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        StoreJobs.waitFor(() -> StoreJobs.withText(root, "Ledger of Small Lies") != null);
        List<String> texts = StoreJobs.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Strange harbours and stranger stations",
                "The Lantern Keeper", "Mira Dale", "Fantasy", "The Quiet Station", "Mystery")));
        assertTrue("the girls' book is on the other site", !texts.contains("Letters Under the Plum Tree"));

        TextView title = StoreJobs.withText(root, "The Quiet Station");
        ((View) title.getParent()).findViewById(R.id.book_item_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1003, ((BookRecommendation) next.getParcelableExtra("ShowBookDetailItem")).bookId);
    }

    /** The store tab's banner shows the server's covers, most read first; a cover opens its book. */
    @Test
    public void storeTabBannerOpensItsBook() throws Exception {
        MainGroupActivity activity = Robolectric.buildActivity(MainGroupActivity.class,
                new Intent().putExtra("MainScreen", 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        StoreJobs.waitFor(() -> root.findViewById(R.id.banner_pager) != null
                && ((ViewGroup) root.findViewById(R.id.banner_pager)).getChildCount() > 0);
        ViewPager banner = root.findViewById(R.id.banner_pager);
        View page = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if ("QDReader://ShowBook/1001".equals(banner.getChildAt(i).getTag())) {
                page = banner.getChildAt(i);
            }
        }
        assertEquals("http://127.0.0.1:" + server.port() + "/Atom.axd/Api/Book/GetCover?bookId=1001", ShelfScreens.field(page, "requestUrl"));

        page.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, ((BookRecommendation) next.getParcelableExtra("ShowBookDetailItem")).bookId);
    }

    /** The find tab lists the server's entries; an entry opens its page. */
    @Test
    public void findTabListsEntriesAndOpensOne() throws Exception {
        MainGroupActivity activity = Robolectric.buildActivity(MainGroupActivity.class,
                new Intent().putExtra("MainScreen", 2)).setup().get();
        View root = activity.getWindow().getDecorView();
        StoreJobs.waitFor(() -> StoreJobs.withText(root, "Daily check-in") != null);
        List<String> texts = StoreJobs.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Book lists", "Lists made by readers", "Rankings", "Daily check-in")));

        StoreJobs.clickable(StoreJobs.withText(root, "Rankings")).performClick();
        assertEquals(RankingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logged in, the find tab still lists its entries when the recommended lists fail to load. */
    @Test
    @SuppressWarnings("unchecked")
    public void findTabListsEntriesWhenRecommendedListsFail() throws Exception {
        StoreJobs.logIn();
        Field urls = Urls.class.getDeclaredField("urlMap");
        urls.setAccessible(true);
        Map<String, String> urlMap = (Map<String, String>) urls.get(null);
        String recomFind = urlMap.put("RecomFind", "http://127.0.0.1:" + server.port() + "/Atom.axd/Api/BookList/Missing");
        try {
            MainGroupActivity activity = Robolectric.buildActivity(MainGroupActivity.class,
                    new Intent().putExtra("MainScreen", 2)).setup().get();
            View root = activity.getWindow().getDecorView();
            StoreJobs.waitFor(() -> StoreJobs.withText(root, "Daily check-in") != null);
            assertNotNull(StoreJobs.texts(root).toString(), StoreJobs.withText(root, "Daily check-in"));
        } finally {
            urlMap.put("RecomFind", recomFind);
        }
    }

    /** The find tab's covers of recommended lists, bound again for one list after three, keep no cover of the three. */
    @Test
    public void findTabCoversKeepNoneOfTheListsBefore() throws Exception {
        MainGroupActivity activity = Robolectric.buildActivity(MainGroupActivity.class,
                new Intent().putExtra("MainScreen", 2)).setup().get();
        FindGroupAdapter adapter = new FindGroupAdapter(activity);
        adapter.loadItems(new JSONArray());
        adapter.setBookGroups(Arrays.asList(group(1001, 1002, 1003)));
        adapter.getItemCount();
        RecomCategoryHolder holder = (RecomCategoryHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertNotNull(holder.coverImage1.getController());

        adapter.setBookGroups(Arrays.asList(group(1004)));
        adapter.onBindViewHolder(holder, 0);
        assertNotNull(holder.coverImage3.getController());
        assertNull(holder.coverImage1.getController());
        assertNull(holder.coverImage2.getController());
    }

    /** A group whose first row (normalItems) holds these books. */
    private static CategoryGroups group(int... bookIds) {
        CategoryGroups group = new CategoryGroups();
        for (int bookId : bookIds) {
            CategoryItem item = new CategoryItem(group);
            item.categoryId = bookId;
            group.normalItems.add(item);
        }
        return group;
    }

    /** The store tab's four entries open the categories, the rankings, the special topics and the SanJiang list. */
    @Test
    public void storeTabNavEntriesOpenTheirScreens() throws Exception {
        MainGroupActivity activity = Robolectric.buildActivity(MainGroupActivity.class,
                new Intent().putExtra("MainScreen", 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        StoreJobs.waitFor(() -> StoreJobs.withText(root, "三江") != null);
        List<String> entries = Arrays.asList("分类", "榜单", "专题", "三江");
        List<Class<?>> screens = Arrays.asList(BookStoreCategoryActivity.class, RankingActivity.class,
                BookStoreSpecialTopicActivity.class, BookStoreSanJiangActivity.class);
        for (int i = 0; i < entries.size(); i++) {
            AccountJobs.nextTap(); // a quicker tap is dropped (isFastDoubleClick)
            StoreJobs.clickable(StoreJobs.withText(root, entries.get(i))).performClick();
            assertEquals(screens.get(i).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The store tab's topic, closed with its button, is shown again by the page a pull to refresh reloads. */
    @Test
    public void closedTopicShowsAgainAfterARefresh() throws Exception {
        MainGroupActivity activity = Robolectric.buildActivity(MainGroupActivity.class,
                new Intent().putExtra("MainScreen", 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        String topic = "Strange harbours and stranger stations";
        StoreJobs.waitFor(() -> StoreJobs.withText(root, topic) != null);
        View page = StoreJobs.withText(root, topic);
        while (!(page instanceof BookStoreSmartView)) {
            page = (View) page.getParent();
        }
        StoreJobs.clickNear(root, topic, R.id.close_button);
        assertNull(StoreJobs.withText(root, topic));

        ((BookStoreSmartView) page).setRefreshingInternal(true); // as the pull to refresh does
        StoreJobs.waitFor(() -> StoreJobs.withText(root, topic) != null);
        assertNotNull(StoreJobs.withText(root, topic));
    }
}

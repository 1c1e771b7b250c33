package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.jaltelio.QDReader.BookListActivity;
import com.jaltelio.QDReader.BookStoreCategoryActivity;
import com.jaltelio.QDReader.BookStoreCategoryDetailActivity;
import com.jaltelio.QDReader.BookStoreSpecialTopicActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RankingActivity;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.SubjectActivity;
import com.jaltelio.QDReader.adapter.LoadMoreAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The store's catalogue pages: categories, rankings, special topics, a topic's page, a book list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class StoreCatalogTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent, String shows) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StoreJobs.waitFor(() -> StoreJobs.withText(activity.getWindow().getDecorView(), shows) != null);
        return activity;
    }

    private static List<String> texts(Activity activity) {
        return StoreJobs.texts(activity.getWindow().getDecorView());
    }

    /** The categories of both sites with their book counts; a category lists its books only. */
    @Test
    public void categoriesListTheirBooks() throws Exception {
        server = StoreJobs.server();
        BookStoreCategoryActivity categories = open(BookStoreCategoryActivity.class, new Intent(), "Romance");
        assertTrue(texts(categories).toString(), texts(categories).containsAll(Arrays.asList("男生分类2个 · 女生分类1个",
                "Fantasy", "2本", "Mystery", "Romance", "1本")));
        assertFalse(texts(categories).contains(ErrorCode.getResultMessage(-10004)));

        BookPageDetailTest.tapOn(StoreJobs.withText(categories.getWindow().getDecorView(), "Mystery"));
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(BookStoreCategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        BookStoreCategoryDetailActivity detail = open(BookStoreCategoryDetailActivity.class, next, "Ledger of Small Lies");
        List<String> texts = texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Mystery", "The Quiet Station", "Tomas Reed", "Ledger of Small Lies")));
        assertFalse(texts.contains("The Lantern Keeper"));

        // The filters and orders: Fantasy joins Mystery, the latest updated first, finished books only.
        detail.findViewById(R.id.store_tab_one).performClick();
        StoreJobs.find(popup(), ListView.class).performItemClick(null, 0, 0);
        StoreJobs.find(popup(), ListView.class).performItemClick(null, 1, 1);
        popup().findViewById(R.id.id_7f0a01c2).performClick();
        List<String> all = Arrays.asList("The Lantern Keeper", "Salt and Iron", "The Quiet Station", "Ledger of Small Lies");
        StoreJobs.waitFor(() -> books(detail).equals(all));
        detail.findViewById(R.id.store_tab_two).performClick();
        StoreJobs.find(popup(), ListView.class).performItemClick(null, 1, 1); // Latest update
        List<String> latest = Arrays.asList("The Quiet Station", "The Lantern Keeper", "Salt and Iron", "Ledger of Small Lies");
        StoreJobs.waitFor(() -> books(detail).equals(latest));
        assertEquals(latest, books(detail));
        detail.findViewById(R.id.store_tab_three).performClick();
        StoreJobs.withText(popup(), "Finished").performClick();
        popup().findViewById(R.id.id_7f0a01c2).performClick();
        StoreJobs.waitFor(() -> books(detail).equals(Arrays.asList("Salt and Iron", "Ledger of Small Lies")));
        assertEquals(Arrays.asList("Salt and Iron", "Ledger of Small Lies"), books(detail));
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<String> books(Activity activity) {
        return texts(activity).stream().filter(t -> t.equals("The Lantern Keeper") || t.equals("Salt and Iron")
                || t.equals("The Quiet Station") || t.equals("Ledger of Small Lies")).collect(Collectors.toList());
    }

    /** The rankings of the stored site: the first ranking's books, numbered. */
    @Test
    public void rankingListsBooksInPlaces() throws Exception {
        server = StoreJobs.server();
        RankingActivity ranking = open(RankingActivity.class, new Intent(), "Letters Under the Plum Tree");
        List<String> texts = texts(ranking);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Rankings", "1", "The Lantern Keeper", "5", "Letters Under the Plum Tree")));
        assertTrue(texts.indexOf("The Lantern Keeper") < texts.indexOf("Salt and Iron"));
    }

    /** Special topics come 20 at a time: scrolling to the end of the list brings the rest. */
    @Test
    public void specialTopicsComeTwentyAtATime() throws Exception {
        server = StoreJobs.server(data -> {
            JSONArray topics = data.optJSONArray("topics");
            for (int i = 2; i <= 25; i++) {
                topics.put(new JSONObject().put("TopicId", 100 + i).put("Title", "Topic " + i).put("site", 0)
                        .put("books", new JSONArray().put(1002)).put("Des", "More stories"));
            }
        });
        BookStoreSpecialTopicActivity topics = open(BookStoreSpecialTopicActivity.class, new Intent(),
                "Strange harbours and stranger stations");
        RecyclerView list = StoreJobs.list(topics.getWindow().getDecorView());
        assertEquals(20, ((LoadMoreAdapter) list.getAdapter()).getContentItemCount());

        list.scrollBy(0, 100000);
        StoreJobs.waitFor(() -> ((LoadMoreAdapter) list.getAdapter()).getContentItemCount() == 25);
        assertEquals(25, ((LoadMoreAdapter) list.getAdapter()).getContentItemCount());
        list.scrollBy(0, 100000);
        StoreJobs.waitFor(() -> texts(topics).contains("Topic 25"));
        assertTrue(texts(topics).toString(), texts(topics).contains("Topic 25"));
    }

    /** A topic opens its page: the topic's title and its books. */
    @Test
    public void topicPageShowsItsBooks() throws Exception {
        server = StoreJobs.server();
        BookStoreSpecialTopicActivity topics = open(BookStoreSpecialTopicActivity.class, new Intent(),
                "Strange harbours and stranger stations");
        StoreJobs.clickNear(topics.getWindow().getDecorView(), "Strange harbours and stranger stations", R.id.link_item_layout);
        Intent next = shadowOf(topics).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());

        SubjectActivity subject = open(SubjectActivity.class, next, "The Quiet Station");
        List<String> texts = texts(subject);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Strange harbours and stranger stations",
                "The Lantern Keeper", "The Quiet Station")));
        assertFalse(texts.contains("Salt and Iron"));
    }

    /** A book list page (the store's "more" of a group): its title and books; a book opens its page. */
    @Test
    public void bookListShowsBooksAndOpensOne() throws Exception {
        server = StoreJobs.server();
        BookListActivity books = open(BookListActivity.class, new Intent().putExtra("GroupName", "私人订制")
                .putExtra("Url", Urls.getIntellRecommendUrl()), "Letters Under the Plum Tree");
        assertTrue(texts(books).toString(), texts(books).containsAll(Arrays.asList("私人订制", "The Lantern Keeper",
                "Ann Wei", "Letters Under the Plum Tree")));

        StoreJobs.clickable(StoreJobs.withText(books.getWindow().getDecorView(), "Salt and Iron")).performClick();
        Intent next = shadowOf(books).getNextStartedActivity();
        assertEquals(ShowBookActivity.class.getName(), next.getComponent().getClassName());
    }
}

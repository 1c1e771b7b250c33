package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.CreateRecomBookListActivity;
import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.QDRecomBooksCommentsActivity;
import com.jaltelio.QDReader.QDSearchActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RecomBookListDetailActivity;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.adapter.LoadMoreAdapter;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.RecomBookListView;
import com.jaltelio.QDReader.view.RecomSquareListView;
import com.jaltelio.QDReader.view.SearchLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Readers' book lists: the square, a list's page, making and editing lists and a book's words in
 * them, and a list's comments. The stand-in holds Lin's list 2001 and the reader's own list 2002.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class StoreBookListsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StoreJobs.server();
    }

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

    private static RecomBookListDetailActivity listPage(int id, String shows) {
        return open(RecomBookListDetailActivity.class, new Intent().putExtra("RecomBookListId", id), shows);
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void squareShowsListsAndOpensOne() {
        QDRecomBookSquareActivity square = open(QDRecomBookSquareActivity.class, new Intent().putExtra("BookType", 0),
                "Tides and timetables");
        assertTrue(texts(square).toString(), texts(square).containsAll(Arrays.asList("Tides and timetables",
                "Stories where the sea or a railway keeps time.", "Lin", "Careful hands")));

        StoreJobs.clickable(StoreJobs.withText(square.getWindow().getDecorView(), "Tides and timetables")).performClick();
        Intent next = shadowOf(square).getNextStartedActivity();
        assertEquals(RecomBookListDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001, next.getIntExtra("RecomBookListId", -1));
    }

    /** The third page's own lists: each list the reader made shows with its own name. */
    @Test
    public void squareShowsEachOwnList() throws Exception {
        server.stop();
        server = StoreJobs.server(data -> data.optJSONArray("bookLists").put(new JSONObject().put("id", 2003).put("owner", "reader")
                .put("name", "Night shelves").put("des", "Books for after dark.").put("ownerDes", "").put("books", new JSONArray())));
        StoreJobs.logIn();
        QDRecomBookSquareActivity square = Robolectric.buildActivity(QDRecomBookSquareActivity.class,
                new Intent().putExtra("BookType", 2)).setup().get();
        View mine = StoreJobs.find(square.getWindow().getDecorView(), RecomSquareListView.class);
        StoreJobs.waitFor(() -> StoreJobs.texts(mine).contains("Night shelves"));
        assertTrue(StoreJobs.texts(mine).toString(), StoreJobs.texts(mine).containsAll(Arrays.asList("Careful hands", "Night shelves")));
    }

    /**
     * The square's second tab (type 1) comes 20 lists at a time: once its end was reached, a pull to
     * refresh lets a list made since come in on the next page.
     */
    @Test
    public void secondPageLoadsMoreAgainAfterARefresh() throws Exception {
        server.stop();
        server = StoreJobs.server(data -> {
            for (int i = 3; i <= 20; i++) {
                data.optJSONArray("bookLists").put(new JSONObject().put("id", 2000 + i).put("owner", "friend")
                        .put("name", "List " + i).put("des", "More stories.").put("ownerDes", "").put("books", new JSONArray()));
            }
        });
        QDRecomBookSquareActivity square = Robolectric.buildActivity(QDRecomBookSquareActivity.class,
                new Intent().putExtra("BookType", 1)).setup().get();
        RecomBookListView rank = StoreJobs.find(square.getWindow().getDecorView(), RecomBookListView.class);
        StoreJobs.waitFor(() -> StoreJobs.list(rank) != null && ((LoadMoreAdapter) StoreJobs.list(rank).getAdapter()).getContentItemCount() == 20);
        RecyclerView list = StoreJobs.list(rank);
        list.scrollBy(0, 100000);
        StoreJobs.waitFor(() -> StoreJobs.texts(rank).contains(square.getString(R.string.meiyou_gengduo)));

        BookPageJobs.post(server, "Atom.axd/Api/BookList/Add", BookPageJobs.readerSession(server),
                "name", "Night shelves", "des", "Books for after dark.", "ownerdes", "");
        Field pull = QDRefreshRecyclerView.class.getDeclaredField("refreshListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(rank)).onRefresh(); // as the pull to refresh does
        StoreJobs.waitFor(() -> !rank.getIsLoading());
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
        StoreJobs.waitFor(() -> ((LoadMoreAdapter) list.getAdapter()).getContentItemCount() == 21);
        assertEquals(21, ((LoadMoreAdapter) list.getAdapter()).getContentItemCount());
    }

    @Test
    public void listPageShowsBooksWithTheirWordsAndOpensOne() {
        RecomBookListDetailActivity list = listPage(2001, "The Quiet Station");
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("Tides and timetables", "Lin",
                "The Lantern Keeper", "The lanterns count the ships; you will count the pages.",
                "The Quiet Station", "A station that should not exist, and a coat left behind.")));
        assertFalse(texts(list).contains(list.getString(R.string.book_offline)));

        StoreJobs.clickNear(list.getWindow().getDecorView(), "The Quiet Station", R.id.book_item);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowBookActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The bar's words: 更多 opens the list's menu, 返回 closes the page. */
    @Test
    public void barsMoreOpensTheMenuAndBackCloses() {
        RecomBookListDetailActivity list = listPage(2001, "The Quiet Station");
        View more = StoreJobs.withText(list.getWindow().getDecorView(), list.getString(R.string.gengduo_title));
        int[] at = new int[2];
        more.getLocationInWindow(at);
        ReadJobs.tap(list.getWindow().getDecorView(), at[0] + more.getWidth() / 2, at[1] + more.getHeight() / 2);
        StoreJobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(StoreJobs.texts(menu).toString(), StoreJobs.texts(menu).contains(list.getString(R.string.report)));
        StoreJobs.withText(list.getWindow().getDecorView(), list.getString(R.string.screen_back)).performClick();
        assertTrue(list.isFinishing());
    }

    /** Mode 0: a new list, then its page. */
    @Test
    public void newListOpensItsPage() {
        StoreJobs.logIn();
        CreateRecomBookListActivity create = Robolectric.buildActivity(CreateRecomBookListActivity.class,
                new Intent().putExtra("recomBookListType", 0)).setup().get();
        type(create, R.id.et_input, "Night trains");
        type(create, R.id.et_desc, "Books to read after dark.");
        type(create, R.id.et_comment, "For long journeys.");
        create.findViewById(R.id.tv_positive).performClick();
        StoreJobs.waitFor(create::isFinishing);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(RecomBookListDetailActivity.class.getName(), next.getComponent().getClassName());

        RecomBookListDetailActivity list = open(RecomBookListDetailActivity.class, next, "Night trains");
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("Night trains", "Books to read after dark.", "Reader")));
    }

    /** A name and words of blanks only: the screen says so, clears them and makes no list. */
    @Test
    public void blankNameMakesNoList() {
        StoreJobs.logIn();
        CreateRecomBookListActivity create = Robolectric.buildActivity(CreateRecomBookListActivity.class,
                new Intent().putExtra("recomBookListType", 0)).setup().get();
        StoreJobs.onTop(create);
        type(create, R.id.et_input, "   ");
        type(create, R.id.et_desc, "  ");
        create.findViewById(R.id.tv_positive).performClick();
        StoreJobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(StoreJobs.texts(ShadowToast.getLatestToast().getView()).contains(create.getString(R.string.shudan_tishi_3)));
        assertEquals("", ((EditText) create.findViewById(R.id.et_input)).getText().toString());
        assertTrue(!create.isFinishing() && shadowOf(create).getNextStartedActivity() == null);
    }

    /** Mode 1: the book is picked on the search page, then gets its words in the list. */
    @Test
    public void bookPickedInSearchJoinsTheList() {
        StoreJobs.logIn();
        ActivityController<CreateRecomBookListActivity> controller = Robolectric.buildActivity(CreateRecomBookListActivity.class,
                new Intent().putExtra("recomBookListType", 1).putExtra("recomBookListId", 2002)).setup();
        CreateRecomBookListActivity create = controller.get();
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(QDSearchActivity.class.getName(), pick.getComponent().getClassName());
        controller.pause().stop();

        QDSearchActivity search = Robolectric.buildActivity(QDSearchActivity.class, pick).setup().get();
        type(search, R.id.editText_search, "Plum");
        // the typed word's suggestions come first (a later answer would cover the results), as a user sees them
        View results = StoreJobs.find(search.getWindow().getDecorView(), SearchLayout.class);
        StoreJobs.waitFor(() -> StoreJobs.texts(results).contains("Letters Under the Plum Tree"));
        search.findViewById(R.id.bt_search).performClick();
        // a result row (not a suggestion) shows the book's description
        String found = "Two strangers leave letters in a tin buried under the same plum tree, ten years apart.";
        StoreJobs.waitFor(() -> StoreJobs.texts(search.getWindow().getDecorView()).contains(found));
        StoreJobs.clickable(StoreJobs.withText(search.getWindow().getDecorView(), found)).performClick();
        assertTrue(search.isFinishing());
        shadowOf(create).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        controller.restart().start().resume();

        type(create, R.id.et_comment2, "Letters that answer each other across ten years.");
        create.findViewById(R.id.tv_positive).performClick();
        StoreJobs.waitFor(create::isFinishing);
        RecomBookListDetailActivity list = listPage(2002, "Letters Under the Plum Tree");
        assertTrue(texts(list).toString(), texts(list).contains("Letters that answer each other across ten years."));
    }

    /** The owner's list page has the add-book control, which opens the add-book form for the list (mode 1, above). */
    @Test
    public void ownerAddsABookFromTheListsPage() {
        StoreJobs.logIn();
        RecomBookListDetailActivity list = listPage(2002, "Ledger of Small Lies");
        list.findViewById(R.id.compose_book_layout).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateRecomBookListActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("recomBookListType", -1));
        assertEquals(2002, add.getIntExtra("recomBookListId", -1));
    }

    /** Mode 2: the list's name and words come from the server and are changed. */
    @Test
    public void listIsEdited() {
        StoreJobs.logIn();
        CreateRecomBookListActivity edit = Robolectric.buildActivity(CreateRecomBookListActivity.class,
                new Intent().putExtra("recomBookListType", 2).putExtra("recomBookListId", 2002)
                        .putExtra("recomBookListName", "Careful hands")).setup().get();
        EditText desc = edit.findViewById(R.id.et_desc);
        StoreJobs.waitFor(() -> desc.getText().length() > 0);
        assertEquals("Stories kept in ledgers and letters.", desc.getText().toString());
        type(edit, R.id.et_desc, "Ledgers, letters and other careful hands.");
        edit.findViewById(R.id.tv_positive).performClick();
        StoreJobs.waitFor(edit::isFinishing);

        RecomBookListDetailActivity list = listPage(2002, "Ledger of Small Lies");
        assertTrue(texts(list).toString(), texts(list).contains("Ledgers, letters and other careful hands."));
    }

    /** Mode 3: a book's words in the list come from the server and are changed. */
    @Test
    public void booksWordsAreEdited() {
        StoreJobs.logIn();
        CreateRecomBookListActivity edit = Robolectric.buildActivity(CreateRecomBookListActivity.class,
                new Intent().putExtra("recomBookListType", 3).putExtra("recomBookListId", 2002)
                        .putExtra("recomBookListItemId", 1004).putExtra("recomBookListItemName", "Ledger of Small Lies")
                        .putExtra("recomBookListItemAuthor", "Tomas Reed")).setup().get();
        EditText words = edit.findViewById(R.id.et_comment2);
        StoreJobs.waitFor(() -> words.getText().length() > 0);
        assertEquals("An audit that turns into a ghost story.", words.getText().toString());
        type(edit, R.id.et_comment2, "Count the sacks of flour twice.");
        edit.findViewById(R.id.tv_positive).performClick();
        StoreJobs.waitFor(edit::isFinishing);

        RecomBookListDetailActivity list = listPage(2002, "Ledger of Small Lies");
        assertTrue(texts(list).toString(), texts(list).contains("Count the sacks of flour twice."));
    }

    @Test
    public void commentJoinsTheListsComments() {
        StoreJobs.logIn();
        QDRecomBooksCommentsActivity comments = Robolectric.buildActivity(QDRecomBooksCommentsActivity.class,
                new Intent().putExtra("BookListId", 2001).putExtra("CommentCount", 0)).setup().get();
        type(comments, R.id.edittext_comment_input, "The harbour one made me miss my stop.");
        comments.findViewById(R.id.textview_book_review_submit).performClick();
        View root = comments.getWindow().getDecorView();
        StoreJobs.waitFor(() -> StoreJobs.list(root) != null && StoreJobs.texts(StoreJobs.list(root)).contains("Reader"));
        assertTrue(StoreJobs.texts(root).toString(), StoreJobs.texts(root).contains("评论(1)"));
        assertTrue(StoreJobs.texts(StoreJobs.list(root)).containsAll(Arrays.asList("Reader", "The harbour one made me miss my stop.")));
        assertEquals("", ((EditText) comments.findViewById(R.id.edittext_comment_input)).getText().toString());
    }
}

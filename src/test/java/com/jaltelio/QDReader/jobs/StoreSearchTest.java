package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.QDSearchActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.view.SearchKeyView;
import com.jaltelio.QDReader.view.SearchLayout;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Search: hot words, suggestions while typing, results from the server, history, back steps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class StoreSearchTest {
    private StandInServer server;
    private QDSearchActivity search;
    private View root;

    @Before
    public void setUp() throws Exception {
        server = StoreJobs.server();
        search = Robolectric.buildActivity(QDSearchActivity.class).setup().get();
        root = search.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedWordsSuggestThenFindBooksAndStayInHistory() {
        // the keyword page offers the server's hot words
        View keywords = StoreJobs.find(root, SearchKeyView.class);
        View results = StoreJobs.find(root, SearchLayout.class);
        StoreJobs.waitFor(() -> StoreJobs.texts(keywords).contains("Ledger of Small Lies"));
        assertTrue(StoreJobs.texts(keywords).toString(), StoreJobs.texts(keywords).contains("Ledger of Small Lies"));

        EditText box = search.findViewById(R.id.editText_search);
        box.setText("Station");
        StoreJobs.waitFor(() -> StoreJobs.texts(results).contains("The Quiet Station"));
        assertTrue("suggested: " + StoreJobs.texts(results), StoreJobs.texts(results).contains("The Quiet Station"));

        search.findViewById(R.id.bt_search).performClick();
        String found = "The last train of the night stops at a station that was closed twenty years ago, and one passenger gets off.";
        StoreJobs.waitFor(() -> StoreJobs.texts(results).contains(found));
        assertTrue(StoreJobs.texts(results).toString(), StoreJobs.texts(results).containsAll(Arrays.asList("The Quiet Station", "Tomas Reed", found)));
        assertFalse(StoreJobs.texts(results).contains("Salt and Iron"));

        // back steps from the results to the keywords, which now hold the search in history
        search.findViewById(R.id.layout_back).performClick();
        StoreJobs.waitFor(() -> StoreJobs.texts(keywords).contains("Station"));
        assertEquals("", box.getText().toString());
        assertTrue(StoreJobs.texts(keywords).toString(), StoreJobs.texts(keywords).contains("Station"));
        assertFalse(search.isFinishing());
        search.findViewById(R.id.layout_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void emptyQueryAsksForWords() {
        StoreJobs.onTop(search);
        search.findViewById(R.id.bt_search).performClick();
        StoreJobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(StoreJobs.texts(ShadowToast.getLatestToast().getView()).contains(search.getString(R.string.keyword_can_not_null)));
        assertFalse(search.isFinishing());
    }
}

package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.SocialJobs.texts;
import static com.jaltelio.QDReader.jobs.SocialJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.InteractionActivity;
import com.jaltelio.QDReader.InteractionBookActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Month and recommendation tickets and donations, from a book's comments screen (its vote dialog). */
@RunWith(RobolectricTestRunner.class)
public class SocialTicketsTest {
    private StandInServer server;
    private InteractionBookActivity screen;

    @Before
    public void setUp() throws Exception {
        server = SocialJobs.server();
        SocialJobs.logIn("reader", "reader123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the vote dialog's page (yp, tj, ds) as the reader's menu does and waits until it shows the text. */
    private View open(String page, int id, String shows) throws Exception {
        InteractionActivity route = Robolectric.buildActivity(InteractionActivity.class, new Intent().putExtra("qdbookid", 1001)
                .putExtra("bookName", "The Lantern Keeper").putExtra("requestPage", page)).setup().get();
        screen = Robolectric.buildActivity(InteractionBookActivity.class, shadowOf(route).getNextStartedActivity()).setup().get();
        View tool = ShadowDialog.getLatestDialog().findViewById(id);
        waitFor(() -> texts(tool).contains(shows));
        assertTrue(texts(tool), texts(tool).contains(shows));
        return tool;
    }

    /** Picks one ticket and votes; the result dialog says what was voted. */
    private void vote(View tool, String button, String result) throws Exception {
        GridView grid = tool.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        assertEquals(button, texts(tool.findViewById(R.id.action_btn)).trim());
        tool.findViewById(R.id.action_btn).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(result));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(result));
    }

    @Test
    public void aMonthAndARecommendationTicketAreVotedAndCountedOnTheBook() throws Exception {
        vote(open("yp", R.id.view_tool_rank, "剩余2张月票"), "投1张月票", "已投1张月票");
        vote(open("tj", R.id.view_tool_recomm, "剩余2张推荐票"), "投1张推荐票", "已投1张推荐票");

        assertTrue(texts(open("yp", R.id.view_tool_rank, "剩余1张月票")).contains("第1名，本月1张月票"));
        assertTrue(texts(open("tj", R.id.view_tool_recomm, "剩余1张推荐票")).contains("第1名，本周1张推荐票"));
    }

    @Test
    public void aDonationIsRefusedWithNoBalance() throws Exception {
        View donate = open("ds", R.id.view_tool_donate, "余额0点");
        donate.findViewById(R.id.action_btn).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(texts(open("ds", R.id.view_tool_donate, "余额0点")).contains("本周0次打赏，累计0次"));
    }
}

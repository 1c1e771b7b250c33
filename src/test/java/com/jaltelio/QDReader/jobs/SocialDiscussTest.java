package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.SocialJobs.texts;
import static com.jaltelio.QDReader.jobs.SocialJobs.toast;
import static com.jaltelio.QDReader.jobs.SocialJobs.waitFor;
import static com.jaltelio.QDReader.jobs.SocialJobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.DiscussAreaActivity;
import com.jaltelio.QDReader.DiscussAreaManageActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.jobs.SocialJobs.Friend;
import com.jaltelio.QDReader.service.MsgService;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.widget.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A book's discussion area against the server stand-in: its posts, and its owner's admin list, where
 * an admin is removed and a fans level is picked for who may talk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialDiscussTest {
    private StandInServer server;
    private ServiceController<MsgService> service;

    @Before
    public void setUp() throws Exception {
        server = SocialJobs.server();
        new Friend(server).post("Atom.axd/Api/HongBaoChat/SendMessage", "bookId", "1001", "Message", "Who else waits for the harbour chapter?");
        SocialJobs.logIn("reader", "reader123");
        service = SocialJobs.msgService();
    }

    @After
    public void tearDown() {
        service.destroy();
        server.stop();
    }

    @Test
    public void theAreaShowsItsPostsAndItsOwnerRemovesAnAdminAndPicksAFansLevel() throws Exception {
        DiscussAreaActivity area = Robolectric.buildActivity(DiscussAreaActivity.class,
                new Intent().putExtra("QDBookId", 1001).putExtra("BookName", "The Lantern Keeper")).setup().get();
        waitFor(() -> texts(area.getWindow().getDecorView()).contains("Who else waits for the harbour chapter?"));
        String shown = texts(area.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Who else waits for the harbour chapter?\n") && shown.contains("Lin\n"));

        area.findViewById(R.id.HeaderAction).performClick();
        Intent open = shadowOf(area).getNextStartedActivity();
        assertEquals(DiscussAreaManageActivity.class.getName(), open.getComponent().getClassName());
        DiscussAreaManageActivity manage = Robolectric.buildActivity(DiscussAreaManageActivity.class, open).setup().get();
        SocialJobs.onTop(manage);
        waitFor(() -> withText(manage.getWindow().getDecorView(), "Lin") != null);

        // the owner removes the admin Lin
        ((View) withText(manage.getWindow().getDecorView(), "Lin").getParent()).findViewById(R.id.action_button).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(ViewIds.sure).performClick();
        waitFor(() -> "Lin is no longer an admin".equals(toast()));
        assertEquals("Lin is no longer an admin", toast());
        assertNull(withText(manage.getWindow().getDecorView(), "Lin"));

        // and lets only fans of level 1 and above talk
        BookPageDetailTest.tapOn(manage.findViewById(R.id.tv_devidetip));
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        BookPageDetailTest.tapOn(withText(choices, "Fans level 1"));
        assertTrue("the level is picked, then sent by the dialog's button", ShadowDialog.getLatestDialog().isShowing());
        BookPageDetailTest.tapOn(withText(choices, "确定"));
        waitFor(() -> "Fans level 1 and above can talk here now".equals(toast()));
        assertEquals("Fans level 1 and above can talk here now", toast());
        assertEquals("Fans level 1", ((TextView) manage.findViewById(R.id.tv_devidetip)).getText().toString());
    }

    @Test
    public void theManageButtonOpensTheAdminListWhenTheAreaCouldNotLoad() throws Exception {
        server.stop();
        DiscussAreaActivity area = Robolectric.buildActivity(DiscussAreaActivity.class,
                new Intent().putExtra("QDBookId", 1001).putExtra("BookName", "The Lantern Keeper")).setup().get();
        area.findViewById(R.id.HeaderAction).performClick();
        Intent open = shadowOf(area).getNextStartedActivity();
        assertEquals(DiscussAreaManageActivity.class.getName(), open.getComponent().getClassName());
    }
}

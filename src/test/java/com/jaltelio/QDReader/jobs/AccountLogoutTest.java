package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.AccountJobs.find;
import static com.jaltelio.QDReader.jobs.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.view.UserCenterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging out from the user centre's menu: the session goes, the user centre and the shelf show a guest. */
@RunWith(RobolectricTestRunner.class)
public class AccountLogoutTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountJobs.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logOutDropsTheSession() throws Exception {
        AccountJobs.logIn("reader", "reader123");
        MainGroupActivity main = Robolectric.buildActivity(MainGroupActivity.class, new Intent().putExtra("MainScreen", 3)).setup().get();
        UserCenterView centre = find(main.getWindow().getDecorView(), UserCenterView.class);
        TextView nick = centre.findViewById(R.id.textAuthor);
        waitFor(() -> "Reader".equals(nick.getText().toString()));

        centre.findViewById(R.id.avatarImage).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        menu.performItemClick(null, 3, 3);
        waitFor(() -> "--".equals(nick.getText().toString()));
        assertEquals("--", nick.getText().toString());
        assertFalse(QDUserManager.getInstance().isLoggedIn());
        assertEquals("", CookieStore.getInstance().getCookie());
        AccountJobs.nextTap();
        centre.findViewById(R.id.readPointLayout).performClick();
        assertEquals(QDLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The shelf's check-in entry sends a guest to the check-in page instead of checking in.
        MainGroupActivity shelf = Robolectric.buildActivity(MainGroupActivity.class, new Intent().putExtra("MainScreen", 0)).setup().get();
        shelf.findViewById(R.id.layout_login_root).performClick();
        Intent next = shadowOf(shelf).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && Urls.getUserCheckInUrl().equals(next.getStringExtra("Url")));
    }
}

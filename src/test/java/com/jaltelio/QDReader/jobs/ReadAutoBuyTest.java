package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static com.jaltelio.QDReader.jobs.BookPageJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.jaltelio.QDReader.AutoBuyActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.components.user.QDLoginManagerTest;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.widget.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The books the account buys new VIP chapters of automatically: listed, and switched off. */
@RunWith(RobolectricTestRunner.class)
public class ReadAutoBuyTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
        QDLoginManager.getInstance().loginByPassword(RuntimeEnvironment.getApplication(), "reader", "reader123", new QDLoginManagerTest.Result());
        waitFor(() -> QDUserManager.getInstance().isLogin());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void autoBuyBooksAreListedAndSwitchedOff() throws Exception {
        String session = BookPageJobs.readerSession(server);
        BookPageJobs.post(server, "Atom.axd/Api/AutoBuy/Set", session, "bookId", "1001");
        BookPageJobs.post(server, "Atom.axd/Api/AutoBuy/Set", session, "bookId", "1003");

        Activity activity = Robolectric.buildActivity(AutoBuyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_buy_config);
        waitFor(() -> list.getAdapter() != null);
        String shown = texts(list);
        assertTrue(shown, shown.contains("The Lantern Keeper") && shown.contains("The Quiet Station"));

        activity.findViewById(R.id.buy_all).performClick();
        activity.findViewById(R.id.cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.sure).performClick();
        View empty = activity.findViewById(R.id.setting_emptyView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, BookPageJobs.post(server, "Atom.axd/Api/AutoBuy/GetList", session).getJSONArray("Data").length());
    }
}

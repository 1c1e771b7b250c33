package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.AccountJobs.awaitToast;
import static com.jaltelio.QDReader.jobs.AccountJobs.find;
import static com.jaltelio.QDReader.jobs.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.UserTaskActivity;
import com.jaltelio.QDReader.bookitem.ImageTextHolder;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.api.CheckInDaysCallback;
import com.jaltelio.QDReader.components.entity.item.BookListItem;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.webview.QDBrowserActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's tasks (UserTaskActivity) and the daily check-in, after a login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTasksTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountJobs.startServer();
        AccountJobs.logIn("reader", "reader123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTasksAreListedFromTheServer() throws Exception {
        UserTaskActivity tasks = Robolectric.buildActivity(UserTaskActivity.class, new Intent()).setup().get();
        RecyclerView list = find(tasks.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Check in today", row(list, 0).titleText.getText().toString());
        list.scrollToPosition(3);
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("Write a comment", row(list, 3).titleText.getText().toString());

        // A task opens its page.
        row(list, 3).container.performClick();
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(QDBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("Url"), next.getStringExtra("Url").endsWith("GetTaskDetail?mid=2&id=104"));
    }

    @Test
    public void checkingInCountsOnceADay() throws Exception {
        MainGroupActivity main = Robolectric.buildActivity(MainGroupActivity.class, new Intent().putExtra("MainScreen", 0)).setup().get();
        AccountJobs.onTop(main);
        main.findViewById(R.id.layout_login_root).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        TextView exp = popup().getContentView().findViewById(R.id.tv_check_in_msg_exp);
        assertTrue(exp.getText().toString(), exp.getText().toString().endsWith("+5"));
        assertTrue(CheckInManager.getInstance().isTodayCheckedIn());
        assertEquals(1, daysCheckedIn());

        // The same day again, as the check-in page asks the app (qdreader://UserCheck): refused.
        AccountJobs.clearToasts();
        main.openLink("qdreader://UserCheck", null);
        assertEquals(main.getString(R.string.mine_checkined), awaitToast());
        assertEquals(1, daysCheckedIn());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ImageTextHolder row(RecyclerView list, int index) {
        return (ImageTextHolder) list.findViewHolderForAdapterPosition(index);
    }

    /** The days of this week the server has the user checked in on. */
    private int daysCheckedIn() throws InterruptedException {
        final int[] days = {-1};
        CheckInManager.getInstance().reloadStatus(RuntimeEnvironment.getApplication(), new CheckInDaysCallback() {
            @Override
            public void onLoaded(List<BookListItem> items, String adImage, String actionUrl) {
                days[0] = (int) items.stream().filter(item -> item.checkIn == 1).count();
            }

            @Override
            public void onComplete() {
                days[0] = 0;
            }
        });
        waitFor(() -> days[0] >= 0);
        return days[0];
    }
}

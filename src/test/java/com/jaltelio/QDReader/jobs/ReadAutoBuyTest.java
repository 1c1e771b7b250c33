package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static com.jaltelio.QDReader.jobs.BookPageJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.jaltelio.QDReader.AutoBuyActivity;
import com.jaltelio.QDReader.BookLastPageActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.components.user.QDLoginManagerTest;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.widget.ViewIds;
import com.jaltelio.QDReader.widget.toggbutton.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The books the account buys new VIP chapters of automatically: switched on from the shelf, listed, switched off and on from the book's last page, and switched off. */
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
    @Config(qualifiers = "w360dp-h2000dp")
    public void autoBuyBooksAreListedAndSwitchedOff() throws Exception {
        String session = BookPageJobs.readerSession(server);
        BookPageJobs.post(server, "Atom.axd/Api/AutoBuy/Set", session, "bookId", "1003");
        // a VIP book put on the shelf from its book page (加入书架) is switched on from the shelf's long-press dialog
        ShowBookActivity page = BookPageDetailTest.open(1001);
        BookPageDetailTest.tapOn(StoreJobs.withText(page.getWindow().getDecorView(), "加入书架"));
        waitFor(() -> ShelfBookManager.getInstance().isOnShelf(1001));
        ShelfBookManager.getInstance().refresh(); // the shelf's records read back as a restart of the app reads them
        MainGroupActivity main = Robolectric.buildActivity(MainGroupActivity.class, new Intent()).setup().get();
        ShelfScreens.onTop(main);
        RecyclerView shelf = ShelfScreens.list(main.findViewById(R.id.list_self));
        waitFor(() -> ShelfScreens.titles(shelf).contains("The Lantern Keeper"));
        for (int i = 0; i < shelf.getChildCount(); i++) {
            if (ShelfScreens.texts(shelf.getChildAt(i)).contains("The Lantern Keeper")) {
                shelf.getChildAt(i).performLongClick();
            }
        }
        View toggle = ShadowDialog.getLatestDialog().findViewById(R.id.toggle_auto_buy);
        waitFor(() -> toggle.getVisibility() == View.VISIBLE);
        toggle.performClick();
        Waits.assertSoon(() -> assertEquals(main.getString(R.string.ZiDongGouMaiYiKaiQi), ShelfScreens.toast()));
        // the book's last page shows its switch on, and the auto-buy list holds the book
        ToggleButton lastPageSwitch = lastPageSwitch();
        Waits.assertSoon(() -> assertTrue(lastPageSwitch.isToggleOn()));
        String shown = texts(autoBuyList());
        assertTrue(shown, shown.contains("The Lantern Keeper") && shown.contains("The Quiet Station"));
        // switched off on the last page, the book leaves the list and the reopened last page shows it off
        BookPageDetailTest.tapOn(lastPageSwitch);
        Waits.assertSoon(() -> assertEquals(main.getString(R.string.ZiDongGouMaiShaoLvZi), ShelfScreens.toast()));
        assertFalse(texts(autoBuyList()).contains("The Lantern Keeper"));
        ToggleButton reopened = lastPageSwitch();
        waitFor(() -> reopened.getRootView().findViewById(R.id.layoutAutoBuy).getVisibility() == View.VISIBLE);
        assertFalse(reopened.isToggleOn());
        // switched on there, the list holds it again
        BookPageDetailTest.tapOn(reopened);
        Waits.assertSoon(() -> assertEquals(main.getString(R.string.ZiDongGouMaiYiKaiQi), ShelfScreens.toast()));
        ListView list = autoBuyList();
        assertTrue(texts(list).contains("The Lantern Keeper"));

        Activity activity = (Activity) list.getContext();
        activity.findViewById(R.id.buy_all).performClick();
        activity.findViewById(R.id.cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.sure).performClick();
        View empty = activity.findViewById(R.id.setting_emptyView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, BookPageJobs.post(server, "Atom.axd/Api/AutoBuy/GetList", session).getJSONArray("Data").length());
    }

    /** The switch on a freshly opened last page of 1001. */
    private static ToggleButton lastPageSwitch() {
        return Robolectric.buildActivity(BookLastPageActivity.class, new Intent().putExtra("QDBookId", 1001).putExtra("BookId", 1)
                .putExtra("QDBookName", "The Lantern Keeper").putExtra("BookType", "qd")).setup().get().findViewById(R.id.auto_buy_toggle_btn);
    }

    /** The list of a freshly opened AutoBuyActivity, once filled. */
    private static ListView autoBuyList() throws InterruptedException {
        ListView list = Robolectric.buildActivity(AutoBuyActivity.class).setup().get().findViewById(R.id.lv_buy_config);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }
}

package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.BuyActivity;
import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ChapterListCallback;
import com.jaltelio.QDReader.components.book.ChapterLoader;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.components.user.QDLoginManagerTest;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying chapters from the book's buy screen (BuyActivity as ShowBookActivity.goBuy opens it),
 * against the server stand-in: the unbought chapters with their prices, the charge offer when the
 * balance is short, and a purchase that lowers the balance and brings the chapters to read.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyChaptersTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The device id the app sends for VIP content (the emulated device has none by default).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        server = startLoggedIn();
    }

    /** The server stand-in, the app pointed at it and logged in as its reader (the Buy tests' start). */
    static StandInServer startLoggedIn() throws Exception {
        StandInServer server = StandInServer.start(0);
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + server.port() + "/");
        Urls.initUrls(false);
        QDLoginManager.getInstance().loginByPassword(RuntimeEnvironment.getApplication(), "reader", "reader123",
                new QDLoginManagerTest.Result());
        waitFor(() -> QDUserManager.getInstance().isLoggedIn());
        return server;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Waits.until(done, Waits.LIMIT, Waits.LOOPER_AND_CLOCK);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row the list shows for a chapter, as the adapter binds it. */
    private static View row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && name.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.setTag(R.id.charpters, i);
                return row;
            }
        }
        return null;
    }

    /** A tap on the chapter's row. */
    private static void tap(ListView list, String name) {
        View row = row(list, name);
        int position = (Integer) row.getTag(R.id.charpters);
        list.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text the latest toast shows (the app's toasts carry their own view). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : texts(ShadowToast.getLatestToast().getView());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private BuyActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class).putExtra("QDBookId", 1001);
        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.charpters);
        waitFor(() -> row(list, "Chapter 4: Dry Harbour") != null
                && "12份".equals(text(row(list, "Chapter 4: Dry Harbour"), R.id.count)));
        return activity;
    }

    @Test
    public void shortBalanceOffersChargingInsteadOfBuying() throws Exception {
        BuyActivity activity = open();
        ListView list = activity.findViewById(R.id.charpters);
        View vip = row(list, "Chapter 4: Dry Harbour");
        assertEquals("12份", text(vip, R.id.count));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.count).getVisibility());
        assertEquals("余额：0点", text(activity.getWindow().getDecorView(), R.id.chapter_tag));

        tap(list, "Chapter 4: Dry Harbour");
        assertEquals(View.GONE, activity.findViewById(R.id.buy_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.balance_row).getVisibility());
        assertTrue(text(activity.getWindow().getDecorView(), R.id.pay_text).startsWith("余额不足，请充值"));

        activity.findViewById(R.id.coupon_row).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unitsComeWithTheirPricesAndOfferChargingWhenShort() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class).putExtra("QDBookId", 1001).putExtra("type", 1);
        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        View unit = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertTrue(texts(unit).contains("Volume Two: The Low Tide"));

        activity.findViewById(R.id.checkallarea).performClick();
        assertEquals("36", text(activity.getWindow().getDecorView(), R.id.price_text));
        assertEquals(View.GONE, activity.findViewById(R.id.buy).getVisibility());
        activity.findViewById(R.id.confirm_purchase).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fundedBalanceBuysTheChaptersAndTheyRead() throws Exception {
        server.setBalanceForTest("reader", 100);
        BuyActivity activity = open();
        ListView list = activity.findViewById(R.id.charpters);
        tap(list, "Chapter 4: Dry Harbour");
        tap(list, "Chapter 5: The Logbook");
        // The first chapter not yet on the device comes preselected.
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.selected_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_layout).getVisibility());

        activity.findViewById(R.id.buy_layout).performClick();
        waitFor(() -> "成功购买3章".equals(toast()));
        assertEquals("成功购买3章", toast());
        assertEquals("余额：76点", text(activity.getWindow().getDecorView(), R.id.chapter_tag));
        assertEquals("已购买", text(row(list, "Chapter 4: Dry Harbour"), R.id.status));
        // The bought chapters were fetched to the device and read from there.
        server.stop();
        String[] read = new String[1];
        new ChapterLoader(1001, 100105, true, false, new ChapterListCallback() {
            public void onStart() {
            }

            public void onDataLoaded(JsonDataHolder holder, int chapterId) {
                read[0] = holder.getTag();
            }

            public void onError(String message, int code) {
                read[0] = "error " + code;
            }

            public void onFinish(boolean result) {
            }

            public void onProgress(String json, int chapterId) {
                read[0] = "not bought";
            }
        }).load();
        waitFor(() -> read[0] != null);
        assertTrue(read[0], read[0].startsWith("The logbook"));
    }
}

package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltelio.QDReader.jobs.BuyChaptersTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.ChooseHongbaoTypeActivity;
import com.jaltelio.QDReader.DiscussAreaActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.SendHongBaoActivity;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.widget.ViewIds;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Red packets, from the book's "send a red packet" entry (ChooseHongbaoTypeActivity as
 * UriRouter.openHongbaoChoose opens it) against the server stand-in: a type is picked, count and
 * amount are checked against the server's limits, and the packet is sent from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyRedPacketTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BuyChaptersTest.startLoggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String balance() {
        return new QDHttp().postSync(Urls.getUserCenterUrl(), new ArrayList<NameValuePair>()).getJson()
                .optJSONObject("Data").optString("Balance");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPacketWithinTheLimitsIsSentFromTheBalance() throws Exception {
        server.setBalanceForTest("reader", 500);
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), ChooseHongbaoTypeActivity.class)
                .putExtra("bookId", 1001).putExtra("bookName", "The Lantern Keeper");
        ChooseHongbaoTypeActivity types = Robolectric.buildActivity(ChooseHongbaoTypeActivity.class, choose).setup().get();
        types.findViewById(R.id.redpackets_btn1).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(SendHongBaoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));

        SendHongBaoActivity send = Robolectric.buildActivity(SendHongBaoActivity.class, next).setup().get();
        TextView minimum = send.findViewById(R.id.tv_hongbao_min_money);
        waitFor(() -> minimum.getText().length() > 0);
        assertEquals("最低10点", minimum.getText().toString());
        TextView warning = send.findViewById(R.id.tv_warning);

        // Past the server's count limit the warning says so and sending stays off.
        type(send, R.id.editTextNum, "200");
        type(send, R.id.editTextMoney, "5000");
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals("不能超过100", warning.getText().toString());
        assertFalse(send.findViewById(R.id.imageViewSend).isEnabled());

        type(send, R.id.editTextNum, "5");
        type(send, R.id.editTextMoney, "100");
        assertEquals(View.GONE, warning.getVisibility());
        assertEquals("110", ((TextView) send.findViewById(R.id.tv_total_amount)).getText().toString());
        send.findViewById(R.id.imageViewSend).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定发出110，共5个红包吗？", ((TextView) confirm.findViewById(ViewIds.desc)).getText().toString());
        confirm.findViewById(ViewIds.sure).performClick();
        waitFor(send::isFinishing);
        assertTrue(send.isFinishing());
        assertEquals(DiscussAreaActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        assertEquals("390", balance());

        // The book's reader shows the packets the server holds for it.
        Intent read = new Intent(RuntimeEnvironment.getApplication(), QDReaderActivity.class).putExtra("QDBookId", 1001)
                .putExtra("from", "ShowBookActivity");
        ActivityController<QDReaderActivity> reader = Robolectric.buildActivity(QDReaderActivity.class, read).setup();
        reader.newIntent(new Intent(read).putExtra("ChapterId", 100101));
        Waits.assertSoon(() -> {
            String shown = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            assertTrue(shown, shown.contains("|Reader|"));
            assertTrue(shown, shown.contains("|Read The Lantern Keeper with me!|"));
        });
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

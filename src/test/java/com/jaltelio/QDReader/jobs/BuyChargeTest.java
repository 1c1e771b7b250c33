package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jaltelio.QDReader.jobs.BuyChaptersTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.TencentPayActivity;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.webview.QDBrowserActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Charging from the recharge centre (ChargeActivity, as the buy screen opens it) against the
 * server stand-in: the pay channels and amounts come from the server, an order goes through the
 * pay channel stand-in, which only answers unpaid, the screen shows that answer and the balance
 * stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyChargeTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BuyChaptersTest.startLoggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown view whose text is the given one, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    private String balance() {
        return new QDHttp().postSync(Urls.getUserCenterUrl(), new ArrayList<NameValuePair>()).getJson()
                .optJSONObject("Data").optString("Balance");
    }

    @Test
    public void anOrderGoesThroughThePayChannelAndStaysUnpaid() throws Exception {
        server.setBalanceForTest("reader", 30);
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        View root = charge.getWindow().getDecorView();
        waitFor(() -> find(root, "QQ Wallet") != null);
        assertNotNull(find(root, "WeChat Pay"));

        BookPageDetailTest.tapOn(find(root, "Alipay"));
        Intent next = shadowOf(charge).getNextStartedActivity();
        assertEquals(ChargeDetailActivity.class.getName(), next.getComponent().getClassName());
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class, next).setup().get();
        GridView amounts = detail.findViewById(R.id.amount_grid);
        waitFor(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() > 0);
        assertEquals("送600点|6元|", texts(amounts.getAdapter().getView(0, null, amounts)).replaceAll("\\|+", "|"));

        detail.findViewById(R.id.btnCharge).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("the order stays unpaid"));
        assertFalse(detail.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        assertEquals("30", balance());
    }

    /**
     * Opens a pay app's channel from the recharge centre and charges the amount with these words on
     * the channel's own screen, tapped as a finger does: the order goes to the pay app's stand-in,
     * which answers unpaid.
     */
    private void charge(String channel, String amount) throws Exception {
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        View root = charge.getWindow().getDecorView();
        waitFor(() -> find(root, channel) != null);
        BookPageDetailTest.tapOn(find(root, channel));
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class, shadowOf(charge).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> find(screen, amount) != null);
        assertTrue(texts(screen).contains("送600点|6元|"));
        BookPageDetailTest.tapOn(find(screen, amount));
        waitFor(() -> find(screen, "充值" + amount) != null);
        ShadowToast.reset();
        BookPageDetailTest.tapOn(find(screen, "充值" + amount));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("the order stays unpaid"));
        assertEquals("0", balance());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void weChatPayMakesAnOrderThatStaysUnpaid() throws Exception {
        charge("WeChat Pay", "6元");
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void qqWalletMakesAnOrderThatStaysUnpaid() throws Exception {
        charge("QQ Wallet", "98元");
    }

    @Test
    public void aPayAppsUnpaidReturnIsShownAndCompletesNothing() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChargeDetailActivity.class).putExtra("key", "Alipay")
                .putExtra("name", "Alipay");
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class, open).setup().get();

        Intent back = new Intent(RuntimeEnvironment.getApplication(), TencentPayActivity.class)
                .setData(Uri.parse("qdreader://tenpay?result=" + Uri.encode("{\"resultCode\":-1}")));
        TencentPayActivity pay = Robolectric.buildActivity(TencentPayActivity.class, back).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付已取消|", texts(ShadowToast.getLatestToast().getView()));
        assertTrue(pay.isFinishing());
        assertFalse(detail.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }

    @Test
    public void theWalletChannelsPayButtonOpensItsOrdersPayPage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChargeDetailActivity.class).putExtra("key", "Wallet")
                .putExtra("name", "QQ Wallet");
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class, open).setup().get();
        GridView amounts = detail.findViewById(2131362380);
        waitFor(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() > 0);
        detail.findViewById(R.id.btnCharge).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(QDBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("Url"), page.getStringExtra("Url").matches("http://127\\.0\\.0\\.1:\\d+/.*WapTrade\\.ashx\\?id=\\d+"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void anAmountTypedOnTheQQWalletPageStaysWhenThePageComesBack() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChargeDetailActivity.class).putExtra("key", "QQWallet")
                .putExtra("name", "QQ Wallet");
        ActivityController<ChargeDetailActivity> page = Robolectric.buildActivity(ChargeDetailActivity.class, open).setup();
        View screen = page.get().getWindow().getDecorView();
        waitFor(() -> find(screen, "98元") != null);
        EditText amount = page.get().findViewById(2131362382);
        BookPageDetailTest.tapOn(amount);
        amount.setText("30");

        page.pause().stop().restart().start().resume();
        assertEquals("30", amount.getText().toString());
        assertFalse(page.get().isFinishing());
    }
}

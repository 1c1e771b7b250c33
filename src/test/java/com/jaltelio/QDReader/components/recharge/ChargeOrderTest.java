package com.jaltelio.QDReader.components.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.entity.PayChannelGroup;
import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.jobs.Waits;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Charging against the server stand-in: the pay channels come from its reply, and the order the
 * app keeps is unpaid and for the chosen amount (what the pay channel's answer shows on the
 * recharge screen is BuyChargeTest's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChargeOrderTest {
    private StandInServer server;
    private Context app;

    static class Captor implements ChargeCallback {
        ChargeResult result;
        int code;
        boolean done;

        @Override
        public void onSuccess(ChargeResult entry) {
            result = entry;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start(0);
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + server.port() + "/");
        Urls.initUrls(false);
        CookieStore.getInstance().setCookies(null);
        ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("inputuserid", "reader"));
        form.add(new BasicNameValuePair("password", "reader123"));
        String ticket = new QDHttp().postSync(Urls.getPwdLoginUrl(), form).getJson().optJSONObject("data").optString("ticket");
        form.clear();
        form.add(new BasicNameValuePair("ticket", ticket));
        JSONObject session = new QDHttp().postSync(Urls.getSelfLoginValidateUrl(), form).getJson().optJSONObject("Data");
        CookieStore.getInstance().setCmfuToken(session.optString("CmfuToken"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Captor captor) throws InterruptedException {
        assertTrue(Waits.until(() -> captor.done));
    }

    @Test
    public void payChannelsAreReadFromTheServersReply() throws Exception {
        Captor channels = new Captor();
        RechargeApi.fetchPayChannels(false, channels, app, 0);
        await(channels);
        PayChannelGroup online = (PayChannelGroup) ((ArrayList) channels.result.data).get(0);
        assertEquals("Online payment", online.groupName);
        assertEquals("Alipay", online.chargeItems.get(0).key);
        assertEquals("WeChat Pay", online.chargeItems.get(1).name);
    }

    @Test
    public void anOrderIsMadeForTheChosenAmountAndKeptUnpaid() throws Exception {
        ChargeAmount choice = new ChargeAmount();
        choice.setProductName("points");
        choice.setProductDesc("600");
        choice.setAmount("6.00");
        Captor order = new Captor();
        RechargeApi.fetchOrderInfo(app, order, choice);
        await(order);
        ChargeOrder placed = (ChargeOrder) order.result.data;
        assertEquals(0, placed.status);
        assertEquals(6.0, new JSONObject(placed.payInfo).optDouble("Amount"), 0);
    }
}

package com.jaltelio.QDReader.components.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.sqlite.MainDatabase;
import com.jaltelio.QDReader.components.user.QDLoginManagerTest;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.jobs.Waits;

import java.util.ArrayList;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * After login the shelf merges with the account's shelf on the server, both ways: the book added
 * while logged out goes up, the book added on another device comes down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShelfSyncTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = StandInServer.start(0);
        QDConfig.getInstance().SetSetting(RequestConst.SETTING_SERVER_BASE, "http://127.0.0.1:" + server.port() + "/");
        Urls.initUrls(false);
        CookieStore.getInstance().setCookies(null);
        QDUserManager.getInstance().saveUserToken(null);
        MainDatabase.getInstance().close();
        ShelfBookManager.getInstance().refresh();
        BookShelfManager.getInstance().refresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The account's shelf on the server, as another device of the same account sees it. */
    private static TreeSet<Integer> serverShelf(String caseInfo) throws Exception {
        ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("caseInfo", caseInfo));
        JSONArray books = new QDHttp().postSync(Urls.getSyncBookShelfUrl(), form).getJson()
                .getJSONObject("ServerCase").getJSONArray("BookInfo");
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (int i = 0; i < books.length(); i++) {
            ids.add(books.getJSONObject(i).getInt("BookId"));
        }
        return ids;
    }

    private static void otherDeviceSession() throws Exception {
        ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("inputuserid", "reader"));
        form.add(new BasicNameValuePair("password", "reader123"));
        String ticket = new QDHttp().postSync(Urls.getPwdLoginUrl(), form).getJson().getJSONObject("data").getString("ticket");
        form.clear();
        form.add(new BasicNameValuePair("ticket", ticket));
        JSONObject session = new QDHttp().postSync(Urls.getSelfLoginValidateUrl(), form).getJson().getJSONObject("Data");
        CookieStore.getInstance().setCmfuToken(session.getString("CmfuToken"));
    }

    @Test
    public void loginMergesTheLocalShelfWithTheAccountsShelf() throws Exception {
        otherDeviceSession();
        serverShelf(new JSONObject().put("NewBook", new JSONArray().put(new JSONObject().put("BId", 1002).put("CId", 0))).toString());
        CookieStore.getInstance().setCookies(null);

        ShelfBook local = new ShelfBook();
        local.qdBookId = 1001;
        local.bookName = "The Lantern Keeper";
        assertTrue(ShelfBookManager.getInstance().addBookWithFlags(local, false, false));

        QDLoginManagerTest.Result result = new QDLoginManagerTest.Result();
        QDLoginManager.getInstance().loginByPassword(RuntimeEnvironment.getApplication(), "reader", "reader123", result);
        Waits.until(() -> QDUserManager.getInstance().getLastSyncTime() != 0);

        ShelfBookManager shelf = ShelfBookManager.getInstance();
        assertTrue(shelf.isOnShelf(1001));
        assertTrue(shelf.isOnShelf(1002));
        assertEquals(0, shelf.getBookByQdId(1001).status);
        assertEquals("[1001, 1002]", serverShelf("{}").toString());
    }
}

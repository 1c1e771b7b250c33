package com.jaltelio.QDReader.components.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.jaltelio.QDReader.components.api.ChapterBuyApi;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.components.sqlite.MainDatabase;
import com.jaltelio.QDReader.components.sqlite.ShardedDatabase;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.core.util.CipherUtil;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.jobs.Waits;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A book's chapter list and chapters from the server stand-in: the list parsed into the book's
 * database, a free chapter, and a bought VIP chapter read from its .qd file and decrypted; an
 * expired .qd file is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterLoaderTest {
    private StandInServer server;

    /** Keeps what the loader reports. */
    static class Listener implements ChapterListCallback {
        String text;
        String error;
        boolean finished;

        @Override
        public void onStart() {
        }

        @Override
        public void onDataLoaded(JsonDataHolder holder, int chapterId) {
            text = holder.getTag();
        }

        @Override
        public void onError(String message, int code) {
            error = message + " (" + code + ")";
            finished = true;
        }

        @Override
        public void onFinish(boolean result) {
            finished = true;
        }

        @Override
        public void onProgress(String json, int chapterId) {
            error = "buy " + chapterId;
            finished = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        // The device id the app sends for VIP content (the emulated device has none by default).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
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
        ShardedDatabase.closeAll();
        ShelfBookManager.getInstance().refresh();
        BookChapterManager.removeInstance(1001);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void login() throws Exception {
        ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("inputuserid", "reader"));
        form.add(new BasicNameValuePair("password", "reader123"));
        String ticket = new QDHttp().postSync(Urls.getPwdLoginUrl(), form).getJson().getJSONObject("data").getString("ticket");
        form.clear();
        form.add(new BasicNameValuePair("ticket", ticket));
        JSONObject session = new QDHttp().postSync(Urls.getSelfLoginValidateUrl(), form).getJson().getJSONObject("Data");
        CookieStore.getInstance().setCmfuToken(session.getString("CmfuToken"));
        QDUserManager.getInstance().saveUserToken(session.getString("UserInfo"));
        BookChapterManager.removeInstance(1001);
    }

    private static Listener load(int chapterId) throws Exception {
        Listener listener = new Listener();
        new ChapterLoader(1001, chapterId, true, false, listener).load();
        Waits.until(() -> listener.finished);
        return listener;
    }

    @Test
    public void theChapterListIsParsedIntoTheBooksDatabase() {
        assertEquals(0, BookChapterManager.getInstance(1001).updateChapterList(true, false));

        BookChapterManager.removeInstance(1001);
        ArrayList<ChapterInfo> chapters = BookChapterManager.getInstance(1001).getChapterList();
        assertEquals(7, chapters.size());
        assertEquals(-10000, chapters.get(0).chapterId);
        assertEquals(100101, chapters.get(1).chapterId);
        assertEquals("Chapter 1: Oil and Wick", chapters.get(1).chapterName);
        assertEquals(0, chapters.get(3).isVip);
        assertEquals(1, chapters.get(4).isVip);
        assertEquals(12, chapters.get(4).price);
        assertEquals("2", chapters.get(4).volumeCode);
    }

    @Test
    public void aFreeChapterIsFetchedAndThenReadFromItsFile() throws Exception {
        BookChapterManager.getInstance(1001).updateChapterList(true, false);
        Listener first = load(100101);
        assertEquals(null, first.error);
        assertTrue(first.text.startsWith("The lanterns of Varrow Harbour were older than the harbour wall."));

        server.stop();
        Listener again = load(100101);
        assertEquals(first.text, again.text);
    }

    @Test
    public void aHiddenPublisherLineIsLeftOutEachTimeItAppears() throws Exception {
        BookChapterManager.getInstance(1001).updateChapterList(true, false);
        String hidden = "<div style=\"display:none\">www.publisher.example发布</div>";
        ChapterLoader loader = new ChapterLoader(1001, 100101, true, false, null);
        FileOutputStream out = new FileOutputStream(ChapterLoader.getChapterFilePath(1001, loader.chapterInfo));
        out.write(("The ferry left at dawn." + hidden + "<p>The harbour kept its lanterns lit." + hidden).getBytes("UTF-8"));
        out.close();

        server.stop();
        assertEquals("The ferry left at dawn.\nThe harbour kept its lanterns lit.", load(100101).text);
    }

    @Test
    public void aBoughtVipChapterIsDecryptedAndAnExpiredFileRefused() throws Exception {
        login();
        BookChapterManager.getInstance(1001).updateChapterList(true, false);
        assertEquals("buy 100104", load(100104).error);

        server.setBalanceForTest("reader", 100);
        assertEquals(0, ChapterBuyApi.buyVipChapterSync(1001, "100104").getJson().getInt("Result"));
        Listener bought = load(100104);
        assertEquals(null, bought.error);
        assertTrue(bought.text.startsWith("By morning the sea had drawn back past the breakwater"));

        ChapterLoader loader = new ChapterLoader(1001, 100104, true, false, null);
        File file = new File(ChapterLoader.getChapterFilePath(1001, loader.chapterInfo));
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        byte[][] blocks = new byte[3][];
        for (int i = 0; i < 3; i++) {
            blocks[i] = new byte[in.readInt()];
            in.readFully(blocks[i]);
        }
        in.close();
        blocks[0] = CipherUtil.encrypt(("1001,100104," + (System.currentTimeMillis() - 1000)).getBytes("UTF-8"), "YOUR_16_BYTE_KEY");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        for (byte[] block : blocks) {
            out.writeInt(block.length);
            out.write(block);
        }
        out.close();
        assertNull(loader.readEncryptedChapter());
    }
}

package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.QDLoginActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Logging in from the shelf merges the shelf with the account's shelf on the server, both ways:
 * the book shelved while logged out goes up, the book the account shelved on another device
 * comes down and shows on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShelfSyncLoginTest {
    private ShelfScreens app;

    @Before
    public void setUp() throws Exception {
        app = ShelfScreens.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The account's shelf on the server as another device of the account sees it, after adding the given books there. */
    private static TreeSet<Integer> otherDevice(int... add) throws Exception {
        String cookie = CookieStore.getInstance().getCookie();
        ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("inputuserid", "reader"));
        form.add(new BasicNameValuePair("password", "reader123"));
        String ticket = new QDHttp().postSync(Urls.getPwdLoginUrl(), form).getJson().getJSONObject("data").getString("ticket");
        form.clear();
        form.add(new BasicNameValuePair("ticket", ticket));
        CookieStore.getInstance().setCmfuToken(new QDHttp().postSync(Urls.getSelfLoginValidateUrl(), form).getJson()
                .getJSONObject("Data").getString("CmfuToken"));
        JSONArray added = new JSONArray();
        for (int id : add) {
            added.put(new JSONObject().put("BId", id).put("CId", 0));
        }
        form.clear();
        form.add(new BasicNameValuePair("caseInfo", new JSONObject().put("NewBook", added).toString()));
        JSONArray books = new QDHttp().postSync(Urls.getSyncBookShelfUrl(), form).getJson().getJSONObject("ServerCase").getJSONArray("BookInfo");
        CookieStore.getInstance().setCookies(cookie);
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (int i = 0; i < books.length(); i++) {
            ids.add(books.getJSONObject(i).getInt("BookId"));
        }
        return ids;
    }

    @Test
    public void loggingInMergesTheShelfWithTheAccountsShelf() throws Exception {
        otherDevice(1002);
        ShelfScreens.shelve(1001, "The Lantern Keeper", ShelfScreens.HOUR, ShelfScreens.HOUR);

        ActivityController<MainGroupActivity> main = Robolectric.buildActivity(MainGroupActivity.class, new Intent()).setup();
        Waits.assertSoon(() -> assertEquals(Arrays.asList("The Lantern Keeper"),
                ShelfScreens.titles(ShelfScreens.list(main.get().findViewById(R.id.list_self)))));

        main.get().findViewById(R.id.sign_in).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QDLoginActivity.class.getName(), intent.getComponent().getClassName());
        main.pause();
        QDLoginActivity login = Robolectric.buildActivity(QDLoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.editText_username)).setText("reader");
        ((TextView) login.findViewById(R.id.editText_password)).setText("reader123");
        login.findViewById(R.id.login).performClick();
        ShelfScreens.waitFor(() -> login.isFinishing() && QDUserManager.getInstance().getLastSyncTime() != 0);
        assertTrue(login.isFinishing());

        main.resume();
        Waits.assertSoon(() -> assertEquals(Arrays.asList("The Lantern Keeper", "Salt and Iron"),
                ShelfScreens.titles(ShelfScreens.list(main.get().findViewById(R.id.list_self)))));
        assertEquals("[1001, 1002]", otherDevice().toString());
    }
}

package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jaltelio.QDReader.BookStoreSanJiangActivity;
import com.jaltelio.QDReader.BookStoreSmartActivity;
import com.jaltelio.QDReader.MissBookWeekActivity;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.stubserver.StandInServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pages with a page per site (boys' 0, girls' 1) open on the site the reader chose and stored:
 * with the girls' site stored they list the girls' books and none of the boys'.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class StoreTwoSitesTest {
    private static final String GIRLS_BOOK = "Letters Under the Plum Tree";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // the girls' book is free to read here, so that the free list of the girls' site holds it
        server = StoreJobs.server(data -> {
            for (JSONObject volume : StoreJobs.volumes(data, 1005)) {
                volume.put("vip", 0);
            }
        });
        QDConfig.getInstance().SetSetting("SettingSiteTypeId", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> openAndRead(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        StoreJobs.waitFor(() -> StoreJobs.withText(activity.getWindow().getDecorView(), GIRLS_BOOK) != null);
        return StoreJobs.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void missedThisWeekFollowsTheSite() {
        List<String> texts = openAndRead(MissBookWeekActivity.class, new Intent());
        assertTrue(texts.toString(), texts.contains(GIRLS_BOOK));
        assertFalse(texts.contains("The Lantern Keeper"));
    }

    @Test
    public void newBooksOfTheWeekFollowTheSite() {
        List<String> texts = openAndRead(BookStoreSanJiangActivity.class, new Intent());
        assertTrue(texts.toString(), texts.contains(GIRLS_BOOK));
        assertFalse(texts.contains("The Quiet Station"));
    }

    @Test
    public void freeBooksFollowTheSite() {
        // as the store's "free today" link opens it: the boys' address, rewritten to the stored site
        List<String> texts = openAndRead(BookStoreSmartActivity.class, new Intent().putExtra("Url", Urls.getFreeListUrl("0"))
                .putExtra("SiteType", true).putExtra("page", "qd_P_todayfree"));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("女生", GIRLS_BOOK)));
        assertFalse(texts.contains("Salt and Iron"));
    }
}

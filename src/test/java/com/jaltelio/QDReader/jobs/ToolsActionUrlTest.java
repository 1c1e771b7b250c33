package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.jaltelio.QDReader.BookLastPageActivity;
import com.jaltelio.QDReader.BookStoreCategoryDetailActivity;
import com.jaltelio.QDReader.HtmlNavActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RankingActivity;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.SplashActivity;
import com.jaltelio.QDReader.SweepActivity;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.webview.engine.CustomWebView;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Action URLs and deep links (UriRouter, the qdreader:// hosts) open the screens they name. */
@RunWith(RobolectricTestRunner.class)
public class ToolsActionUrlTest {
    @Test
    public void aDeepLinkFromOutsideOpensTheBookItNames() throws Exception {
        StoreJobs.server();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qdreader://ShowBook/1001"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(HtmlNavActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClassName(RuntimeEnvironment.getApplication(), HtmlNavActivity.class.getName());
        HtmlNavActivity nav = Robolectric.buildActivity(HtmlNavActivity.class, link).setup().get();
        Intent main = shadowOf(nav).getNextStartedActivity();
        assertEquals(MainGroupActivity.class.getName(), main.getComponent().getClassName());
        Intent book = started(Robolectric.buildActivity(MainGroupActivity.class, main).setup().get(), ShowBookActivity.class);
        assertEquals(1001, ((BookRecommendation) book.getParcelableExtra("ShowBookDetailItem")).bookId);
    }

    @Test
    public void aPushClickOpensItsActionUrl() throws Exception {
        Intent click = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        click.putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"ActionUrl\":\"QDReader://TopList/2\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, click).setup().get();
        Intent ranking = started(splash, RankingActivity.class);
        assertEquals(2, ranking.getIntExtra("id", -1));
    }

    @Test
    public void aPagesLinksOpenTheirScreens() throws Exception {
        StoreJobs.server();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QDBrowserActivity.class).putExtra("Url", Urls.getHelpCentreUrl());
        QDBrowserActivity browser = Robolectric.buildActivity(QDBrowserActivity.class, open).setup().get();
        WebView web = (WebView) ((CustomWebView) browser.findViewById(R.id.browser)).getView();

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qdreader://Category/21/Fantasy");
        Intent category = started(browser, BookStoreCategoryDetailActivity.class);
        assertEquals(21, category.getIntExtra("CategoryId", 0));
        assertEquals("Fantasy", category.getStringExtra("CategoryName"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qdreader://Book/LastPage/1002");
        assertEquals(1002, started(browser, BookLastPageActivity.class).getIntExtra("QDBookId", 0));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qdreader://Bookstore");
        assertEquals(1, started(browser, MainGroupActivity.class).getIntExtra("MainScreen", -1));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qdreader://Sweep?finish=1");
        assertNotNull(started(browser, SweepActivity.class));
        assertEquals(true, browser.isFinishing());
    }

    /** The latest screen the activity started of the given class (others it started are passed over). */
    private static Intent started(Activity from, Class<?> screen) {
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError(screen.getSimpleName() + " not started");
        }
        return found[0];
    }
}

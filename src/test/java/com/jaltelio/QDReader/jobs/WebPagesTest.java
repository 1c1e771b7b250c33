package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.view.View;
import android.webkit.WebView;

import com.jaltelio.QDReader.AppStart;
import com.jaltelio.QDReader.BookLastPageActivity;
import com.jaltelio.QDReader.BrowserActivity;
import com.jaltelio.QDReader.GameBrowserActivity;
import com.jaltelio.QDReader.MoreActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.other.QidianPlugin;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.webview.engine.CustomWebView;
import com.tencent.assistant.localres.LocalAppCache;
import com.tencent.assistant.oem.superapp.activity.HomeActivity;
import com.tencent.assistant.supersdk.SDKInterfaceInner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Web pages: a page of the server stand-in opens in the app's web view with the login cookie, and its JS bridge calls reach the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Test
    public void helpPageOpensWithTheLoginCookieAndItsBridgeCallsReachTheApp() throws Exception {
        StoreJobs.server();
        StoreJobs.logIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.help_layout_view).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        QDBrowserActivity browser = Robolectric.buildActivity(QDBrowserActivity.class, open).setup().get();
        WebView web = (WebView) ((CustomWebView) browser.findViewById(R.id.browser)).getView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(Urls.getHelpCentreUrl(), url);
        assertTrue(url, url.startsWith(QDConfig.getInstance().GetSetting("SettingServerBase", "?")));
        String token = QDConfig.getInstance().GetSetting("SettingCmfuToken", "");
        assertFalse(token.isEmpty());
        assertTrue(CookieManager.getInstance().getCookie(url), CookieManager.getInstance().getCookie(url).contains("cmfuToken=" + token));

        assertFalse(ShelfBookManager.getInstance().isOnShelf(1001));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://app/addToBookshelf?p=" + Uri.encode(
                "{\"callbackId\":7,\"query\":{\"bookId\":1001,\"bookName\":\"The Lantern Keeper\",\"author\":\"Mira Dale\"}}"));
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        assertTrue(ShelfBookManager.getInstance().isOnShelf(1001));
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("{\"result\":0,\"data\":{\"addToBookshelf\":true,\"callbackId\":7}}"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://device/getInfo?p=" + Uri.encode("{\"callbackId\":8}"));
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains("\"callbackId\":8"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("\"appVersion\":\"1.0\""));
    }

    /** A page of another site (a scanned address, say) opened in the app's web view reaches neither bridge; the app's own page does. */
    @Test
    public void onlyTheAppsOwnPagesReachTheBridges() throws Exception {
        StoreJobs.server();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QDBrowserActivity.class).putExtra("Url", "http://news.example/today.html");
        QDBrowserActivity other = Robolectric.buildActivity(QDBrowserActivity.class, open).setup().get();
        WebView otherWeb = (WebView) ((CustomWebView) other.findViewById(R.id.browser)).getView();
        shadowOf(otherWeb).getWebViewClient().shouldOverrideUrlLoading(otherWeb, "jsbridge://app/addToBookshelf?p=" + Uri.encode(
                "{\"callbackId\":5,\"query\":{\"bookId\":1003,\"bookName\":\"The Quiet Station\",\"author\":\"Tomas Reed\"}}"));
        assertFalse(ShelfBookManager.getInstance().isOnShelf(1003));
        ((QidianPlugin) shadowOf(otherWeb).getJavascriptInterface("QidianPlugin")).GoTo(BookLastPageActivity.class.getName(), "{\"QDBookId\":1002}");
        assertNull(shadowOf(other).getNextStartedActivity());

        open.putExtra("Url", Urls.getHelpCentreUrl());
        QDBrowserActivity own = Robolectric.buildActivity(QDBrowserActivity.class, open).setup().get();
        WebView ownWeb = (WebView) ((CustomWebView) own.findViewById(R.id.browser)).getView();
        ((QidianPlugin) shadowOf(ownWeb).getJavascriptInterface("QidianPlugin")).GoTo(BookLastPageActivity.class.getName(), "{\"QDBookId\":1002}");
        assertEquals(1002, shadowOf(own).getNextStartedActivity().getIntExtra("QDBookId", 0));
    }

    @Test
    public void theGameCentrePageOpensThroughTheBrowsersInTheGameBrowserWithTheLoginCookie() throws Exception {
        StoreJobs.server();
        StoreJobs.logIn();
        Intent old = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("Url", Urls.getH5GameUrl());
        BrowserActivity first = Robolectric.buildActivity(BrowserActivity.class, old).setup().get();
        Intent open = shadowOf(first).getNextStartedActivity();
        assertEquals(QDBrowserActivity.class.getName(), open.getComponent().getClassName());
        QDBrowserActivity page = Robolectric.buildActivity(QDBrowserActivity.class, open).setup().get();
        Intent game = shadowOf(page).getNextStartedActivity();
        assertEquals(GameBrowserActivity.class.getName(), game.getComponent().getClassName());
        assertFalse(game.getBooleanExtra("isShowTop", true));
        org.robolectric.android.controller.ActivityController<GameBrowserActivity> controller =
                Robolectric.buildActivity(GameBrowserActivity.class, game).setup();
        WebView web = (WebView) ((CustomWebView) controller.get().findViewById(R.id.browser)).getView();
        assertEquals(Urls.getH5GameUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, controller.get().findViewById(R.id.title_bar).getVisibility());
        String token = QDConfig.getInstance().GetSetting("SettingCmfuToken", "");
        assertTrue(CookieManager.getInstance().getCookie(Urls.getH5GameUrl()).contains("cmfuToken=" + token));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        controller.pause().stop();
        assertFalse(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void anAppRemovedWhileTheSdksWallPageIsOpenIsReportedToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SDKInterfaceInner.getInstance().setContext(app);
        LocalAppCache.getInstance().register();
        HomeActivity page = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("url", "http://pages.example/open/yyb/superapp_integral_wall/index.html")).setup().get();
        WebView web = StoreJobs.find(page.getWindow().getDecorView(), WebView.class);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("window.stateCallback") && js.contains("com.example.game") && js.contains("UNINSTALLED"));
    }

    @Test
    public void theSdksPageAskingForTheUsersAppsGetsEachOfThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"com.example.game", "com.example.chess"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.sourceDir = "/data/app/" + name + "/base.apk";
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        AppStart.signPackages(app);
        SDKInterfaceInner.getInstance().setContext(app);
        LocalAppCache.getInstance().register();
        waitFor(() -> LocalAppCache.getInstance().getApp("com.example.game") != null && LocalAppCache.getInstance().getApp("com.example.chess") != null);
        String url = "http://pages.example/open/yyb/superapp_integral_wall/index.html";
        HomeActivity page = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView web = StoreJobs.find(page.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsb://getUserAppList/4/appsCallback");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("appsCallback") && js.contains("com.example.game") && js.contains("com.example.chess"));
    }

    @Test
    public void aPayPagesReturnHandsBackTheWholeTokenWithItsPadding() throws Exception {
        StoreJobs.server();
        StoreJobs.logIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QDBrowserActivity.class).putExtra("Url", Urls.getHelpCentreUrl());
        QDBrowserActivity browser = Robolectric.buildActivity(QDBrowserActivity.class, open).setup().get();
        WebView web = (WebView) ((CustomWebView) browser.findViewById(R.id.browser)).getView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://pay.example/return?QQLoginReValidate=1&OutSiteId=7&OutSiteToken=dG9rZW4=&Message=ok");
        assertTrue(browser.isFinishing());
        assertEquals("dG9rZW4=", shadowOf(browser).getResultIntent().getStringExtra("OutSiteToken"));
    }

    /** A page's popup with a title and text but no buttons array still shows its dialog. */
    @Test
    public void aPagesPopupWithoutButtonsShowsItsText() throws Exception {
        StoreJobs.server();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QDBrowserActivity.class).putExtra("Url", Urls.getHelpCentreUrl());
        QDBrowserActivity browser = Robolectric.buildActivity(QDBrowserActivity.class, open).setup().get();
        WebView web = (WebView) ((CustomWebView) browser.findViewById(R.id.browser)).getView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://ui/popup?p=" + Uri.encode(
                "{\"callbackId\":3,\"query\":{\"title\":\"Notice\",\"text\":\"Your list is saved\"}}"));
        assertTrue(BookPageJobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your list is saved"));
    }

    /** A page adds a book to the shelf and opens it, but sends no book id: no reader opens. */
    @Test
    public void addToBookshelfWithOpenButNoBookIdOpensNoReader() throws Exception {
        StoreJobs.server();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QDBrowserActivity.class).putExtra("Url", Urls.getHelpCentreUrl());
        QDBrowserActivity browser = Robolectric.buildActivity(QDBrowserActivity.class, open).setup().get();
        WebView web = (WebView) ((CustomWebView) browser.findViewById(R.id.browser)).getView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://app/addToBookshelf?p=" + Uri.encode(
                "{\"callbackId\":4,\"query\":{\"bookName\":\"The Lantern Keeper\",\"author\":\"Mira Dale\",\"isWithOpen\":true}}"));
        assertNull(shadowOf(browser).getNextStartedActivity());
    }
}

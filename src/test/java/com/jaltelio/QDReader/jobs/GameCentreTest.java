package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.GameBrowserActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.WallOfferGameDetailActivity;
import com.jaltelio.QDReader.WallOfferGameMainActivity;
import com.jaltelio.QDReader.adapter.LoadMoreAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.service.WallOfferGameDownLoadService;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The game centre: the user centre's offer-wall screen lists the games of the game host; a game's
 * detail downloads its file through the app's download service into the app's game folder, the
 * button showing the progress the service reports, and hands the file to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

    @Test
    public void listsGamesAndDownloadsOneWithProgress() throws Exception {
        // a reader on Wi-Fi (elsewhere the detail asks first)
        WallOfferGameDetailActivity detail = open(ConnectivityManager.TYPE_WIFI, "Harbour Lights");
        Application app = RuntimeEnvironment.getApplication();
        TextView action = (TextView) detail.findViewById(R.id.action);
        assertEquals("Harbour Lights", ((TextView) detail.findViewById(R.id.name)).getText().toString());

        action.performClick();
        File apk = new File(StoragePaths.getGameDir() + "Harbour Lights.apk");
        StoreJobs.waitFor(() -> action.getText().toString().equals(detail.getString(2131166437)));
        assertEquals(48 * 1024, apk.length());
        assertEquals("下载完成", AccountJobs.toast());
        List<Integer> progress = new ArrayList<Integer>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("Progess".equals(sent.getStringExtra("action"))) {
                progress.add(sent.getIntExtra("Progess", -1));
            }
        }
        assertTrue(progress.toString(), progress.size() > 1 && progress.get(progress.size() - 1) == 100);
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    /** Game 2, Station Puzzle, is a web game: the 下载 on its detail opens the game's page in the game browser. */
    @Test
    public void theWebGamesDownloadOpensItsPage() throws Exception {
        WallOfferGameDetailActivity detail = open(ConnectivityManager.TYPE_WIFI, "Station Puzzle");
        StoreJobs.withText(detail.getWindow().getDecorView(), "下载").performClick();
        Intent page = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(GameBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("Url"), page.getStringExtra("Url").contains("api/task/play.php?key=") && page.getStringExtra("Url").endsWith("&ibagid=2"));
    }

    /** Back from the web game's page the detail loads again, and shows the game's two screenshots once. */
    @Test
    public void backFromTheGamesPageShowsItsScreenshotsOnce() throws Exception {
        WallOfferGameDetailActivity detail = open(ConnectivityManager.TYPE_WIFI, "Station Puzzle");
        TextView action = (TextView) detail.findViewById(R.id.action);
        action.performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        StoreJobs.waitFor(() -> action.getText().toString().equals(detail.getString(R.string.action_download)));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.pictures_container)).getChildCount());
    }

    /** With fifteen games, a second page that failed to load comes the next time the reader reaches the list's end. */
    @Test
    @SuppressWarnings("unchecked")
    public void aSecondPageThatFailedComesOnTheNextTry() throws Exception {
        StoreJobs.server(data -> {
            JSONArray games = data.getJSONArray("games");
            for (int i = 4; i <= 15; i++) {
                games.put(new JSONObject(games.getJSONObject(1).toString()).put("ibagid", i).put("sbagname", "Game " + i));
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        WallOfferGameMainActivity main = Robolectric.buildActivity(WallOfferGameMainActivity.class,
                new Intent(app, WallOfferGameMainActivity.class).putExtra("OfferWallTypeSetting", "4")).setup().get();
        StoreJobs.waitFor(() -> StoreJobs.withText(main.getWindow().getDecorView(), "Station Puzzle") != null);
        RecyclerView list = StoreJobs.list(main.getWindow().getDecorView());
        assertEquals(10, ((LoadMoreAdapter) list.getAdapter()).getContentItemCount());

        // the second page fails (the host answers 404)
        Field urls = Urls.class.getDeclaredField("urlMap");
        urls.setAccessible(true);
        Map<String, String> urlMap = (Map<String, String>) urls.get(null);
        String taskList = urlMap.put("Gametasklist", urlMap.get("Gametasklist").replace("tasklist.php", "missing.php"));
        QDRefreshRecyclerView games = StoreJobs.find(main.getWindow().getDecorView(), QDRefreshRecyclerView.class);
        list.scrollBy(0, 100000);
        assertTrue(games.getIsLoading());
        StoreJobs.waitFor(() -> !games.getIsLoading());
        urlMap.put("Gametasklist", taskList);

        // the reader opens a game, takes its reward and comes back, then goes down to the end again
        StoreJobs.clickNear(main.getWindow().getDecorView(), "Game 10", 2131363682);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("id", 10));
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        StoreJobs.waitFor(() -> ((LoadMoreAdapter) list.getAdapter()).getContentItemCount() == 15);
        assertEquals(15, ((LoadMoreAdapter) list.getAdapter()).getContentItemCount());
    }

    /** The game centre's list, and the detail of the game that a tap on it opens, with the system binding the app's download service. */
    private static WallOfferGameDetailActivity open(int network, String game) throws Exception {
        StoreJobs.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
        Intent bind = new Intent(app, WallOfferGameDownLoadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app,
                WallOfferGameDownLoadService.class), Robolectric.setupService(WallOfferGameDownLoadService.class).onBind(bind));

        WallOfferGameMainActivity main = Robolectric.buildActivity(WallOfferGameMainActivity.class,
                new Intent(app, WallOfferGameMainActivity.class).putExtra("OfferWallTypeSetting", "4")).setup().get();
        StoreJobs.waitFor(() -> StoreJobs.withText(main.getWindow().getDecorView(), "Station Puzzle") != null);
        List<String> shown = StoreJobs.texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Harbour Lights") && shown.contains("Station Puzzle"));

        StoreJobs.clickNear(main.getWindow().getDecorView(), game, 2131363682);
        WallOfferGameDetailActivity detail = Robolectric.buildActivity(WallOfferGameDetailActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        StoreJobs.onTop(detail);
        TextView action = (TextView) detail.findViewById(R.id.action);
        StoreJobs.waitFor(() -> action.getText().toString().equals(detail.getString(R.string.action_download)));
        return detail;
    }

    /** Off Wi-Fi the detail asks first: "取消" downloads nothing, "继续下载" downloads the game. */
    @Test
    public void offWifiTheDownloadWaitsForContinue() throws Exception {
        WallOfferGameDetailActivity detail = open(ConnectivityManager.TYPE_MOBILE, "Harbour Lights");
        TextView action = (TextView) detail.findViewById(R.id.action);
        action.performClick();
        StoreJobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        // the app's download service tells of a start at once
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse("preStart".equals(sent.getStringExtra("action")));
        }

        action.performClick();
        StoreJobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续下载").performClick();
        StoreJobs.waitFor(() -> action.getText().toString().equals(detail.getString(2131166437)));
        assertEquals(48 * 1024, new File(StoragePaths.getGameDir() + "Harbour Lights.apk").length());
    }
}

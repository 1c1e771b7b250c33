package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.AccountJobs.find;
import static com.jaltelio.QDReader.jobs.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.AppStart;
import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.MoreActivity;
import com.jaltelio.QDReader.MsgListActivity;
import com.jaltelio.QDReader.UserTaskActivity;
import com.jaltelio.QDReader.WallOfferGameMainActivity;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.stubserver.StandInServer;
import com.jaltelio.QDReader.view.UserCenterView;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.widget.ViewIds;
import com.tencent.assistant.localres.LocalAppCache;
import com.tencent.assistant.oem.superapp.activity.HomeActivity;
import com.tencent.assistant.oem.superapp.scorewall.AppMonitorManager;
import com.tencent.assistant.oem.superapp.scorewall.AppMonitorService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The user centre (the main screen's profile tab) after a login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountUserCenterTest {
    private StandInServer server;
    private MainGroupActivity main;
    private UserCenterView centre;

    @Before
    public void setUp() throws Exception {
        server = AccountJobs.startServer();
        server.setBalanceForTest("reader", 250);
        AccountJobs.logIn("reader", "reader123");
        AccountJobs.loadCloudConfig();
        waitFor(() -> "1".equals(CloudConfig.getInstance().getCloudSetting("EnableCPA2")));
        main = Robolectric.buildActivity(MainGroupActivity.class, new Intent().putExtra("MainScreen", 3)).setup().get();
        AccountJobs.onTop(main);
        centre = find(main.getWindow().getDecorView(), UserCenterView.class);
        waitFor(() -> "Reader".equals(text(R.id.textAuthor)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    @Test
    public void itShowsTheAccountFromTheServer() throws Exception {
        assertEquals("Reader", text(R.id.textAuthor));
        assertTrue(text(R.id.balanceText), text(R.id.balanceText).startsWith("250 "));
        assertEquals("LV1", text(R.id.levelExpText));
        assertTrue(QDUserManager.getInstance().getHeadImageUrl().contains("Atom.axd/Api/User/GetHeadImage?imageid=10001_"));
    }

    @Test
    public void itsEntriesOpenTheirScreens() throws Exception {
        Object[][] entries = {{R.id.tv_charge, ChargeActivity.class}, {R.id.readPointLayout, UserTaskActivity.class},
            {R.id.wantIdeaLayout, MsgListActivity.class}, {R.id.ll_gold, QDBrowserActivity.class},
            {R.id.levelExpLayout, QDBrowserActivity.class}, {R.id.monthTicket, QDBrowserActivity.class},
            {R.id.goodWillText, QDBrowserActivity.class}, {R.id.readTimeLayout, QDBrowserActivity.class},
            {R.id.wantTextLayout, QDBrowserActivity.class}, {R.id.bookListLayout, QDBrowserActivity.class},
            {R.id.badgeBarBaseLayout, QDBrowserActivity.class}, {R.id.setLayout, QDBrowserActivity.class}};
        for (Object[] entry : entries) {
            AccountJobs.nextTap();
            centre.findViewById((Integer) entry[0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            String name = main.getResources().getResourceEntryName((Integer) entry[0]);
            assertTrue(name, next != null);
            assertEquals(name, ((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            if (entry[1] == QDBrowserActivity.class) {
                assertTrue(name + " " + next.getStringExtra("Url"), next.getStringExtra("Url").startsWith("http://127.0.0.1:" + server.port() + "/"));
            }
        }
        AccountJobs.nextTap();
        main.findViewById(R.id.settings_entry).performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOfferWallEntryOpensTheIntegralWallThroughTheStoreSdk() throws Exception {
        // as on a device: the installed packages carry their signatures
        Application app = RuntimeEnvironment.getApplication();
        AppStart.signPackages(app);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.fuliTaskLayout).getVisibility());
        centre.findViewById(R.id.fuliTaskLayout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WallOfferGameMainActivity.class.getName(), open.getComponent().getClassName());
        WallOfferGameMainActivity wall = Robolectric.buildActivity(WallOfferGameMainActivity.class, open).setup().get();
        // as on a device: the SDK's app monitor service answers a bind with its binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppMonitorService.class),
                Robolectric.buildService(AppMonitorService.class).create().get().onBind(null));
        wall.findViewById(R.id.refresh).performClick();
        Intent[] home = new Intent[1];
        StringBuilder started = new StringBuilder();
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; home[0] = next) {
                started.append(next.getComponent().getClassName());
            }
            return home[0] != null;
        });
        assertEquals(HomeActivity.class.getName(), started.toString());
        assertEquals("http://pages.example/open/yyb/superapp_integral_wall/index.html", home[0].getStringExtra("url"));
        assertFalse(Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get().isFinishing());
        // the SDK's scan of the installed apps (thread superapp_event_dispatcher) takes the app in; no crash screen opens
        waitFor(() -> LocalAppCache.getInstance().getApp(app.getPackageName()) != null || shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(app.getPackageName(), LocalAppCache.getInstance().getApp(app.getPackageName()).packageName);
    }

    @Test
    public void theWallsPlayTimeMonitorKeepsTickingWhenTheDeviceListsNoProcesses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        AppMonitorManager monitor = AppMonitorManager.getInstance();
        monitor.startMonitor(app);
        monitor.appMonitorStart(app);
    }

    @Test
    public void theNicknameIsChangedFromItsMenu() throws Exception {
        centre.findViewById(R.id.avatarImage).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 2, 2);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.id_7f0a0715)).setText("Lantern");
        edit.findViewById(R.id.id_7f0a0717).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.sure).performClick();
        waitFor(() -> "Lantern".equals(text(R.id.textAuthor)));
        assertEquals("Lantern", text(R.id.textAuthor));
        assertEquals("Lantern", QDUserManager.getInstance().getNickName());
    }
}

package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.texts;
import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.SweepActivity;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.debug.DebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The debug screen (DebugActivity): switching the server hosts, the action URL list, the settings list. */
@RunWith(RobolectricTestRunner.class)
public class ToolsDebugScreensTest {
    @Test
    public void switchesAHostListsActionUrlsAndShowsTheSettings() throws Exception {
        StoreJobs.server();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class)).setup().get();
        Button api = debug.findViewById(R.id.button_if_url);
        assertEquals(Urls.testBaseUrl, api.getText().toString());
        api.performClick();
        AlertDialog hosts = (AlertDialog) ShadowDialog.getLatestDialog();
        hosts.getListView().performItemClick(null, 1, 1);
        assertEquals("http://4gtest.if.novelsite.example/", api.getText().toString());
        assertEquals("http://4gtest.if.novelsite.example/", Urls.testBaseUrl);
        assertTrue(Urls.getHelpCentreUrl(), Urls.getHelpCentreUrl().startsWith(RequestConst.getServerBase()));

        ListView menu = debug.findViewById(R.id.left_drawer);
        menu.performItemClick(null, 3, 3);
        waitFor(() -> AccountJobs.find(debug.findViewById(R.id.drawer_content), ListView.class) != null);
        ListView urls = AccountJobs.find(debug.findViewById(R.id.drawer_content), ListView.class);
        int sweep = 0;
        while (!"QDReader://Sweep".equals(urls.getAdapter().getItem(sweep))) {
            sweep++;
        }
        urls.performItemClick(null, sweep, sweep);
        assertEquals(SweepActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());

        menu.performItemClick(null, 2, 2);
        waitFor(() -> debug.findViewById(R.id.list_view) != null);
        String settings = texts(debug.findViewById(R.id.list_view)).toString();
        assertTrue(settings, settings.contains("SettingServerBase: " + RequestConst.getServerBase()));
    }
}

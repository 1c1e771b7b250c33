package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.MoreActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.widget.toggbutton.ToggleButton;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings (MoreActivity): each switch and choice is kept across a restart (its own class: the settings file is per test). */
@RunWith(RobolectricTestRunner.class)
public class SettingsRestartTest {
    private static final int[] TOGGLES = {R.id.layout_autodownload_toggle, R.id.layout_no_img_read_toggle,
            R.id.layout_keep_screen_toggle, R.id.layout_wifi_download_toggle};

    @Test
    public void switchesAndChoicesAreKeptAcrossARestart() throws Exception {
        StoreJobs.server();
        ToolsJobs.startSettled();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        boolean[] before = new boolean[TOGGLES.length];
        for (int i = 0; i < TOGGLES.length; i++) {
            ToggleButton toggle = more.findViewById(TOGGLES[i]);
            before[i] = toggle.isToggleOn();
            toggle.performClick();
        }
        more.findViewById(R.id.screen_timeout_layout_view).performClick();
        ListView timeouts = ShadowDialog.getLatestDialog().findViewById(R.id.listContainer);
        timeouts.performItemClick(null, 3, 3);
        more.findViewById(R.id.readerpadding).performClick();
        ListView paddings = ShadowDialog.getLatestDialog().findViewById(R.id.listContainer);
        paddings.performItemClick(null, 0, 0);
        String padding = ((TextView) more.findViewById(R.id.readerpadding_text)).getText().toString();
        new File(StoragePaths.getFontsDir(), "Serif.ttf").createNewFile();
        more.findViewById(R.id.custom_font_layout_view).performClick();
        ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.listContainer);
        fonts.performItemClick(null, 1, 1);

        restart();
        MoreActivity again = Robolectric.buildActivity(MoreActivity.class).setup().get();
        for (int i = 0; i < TOGGLES.length; i++) {
            assertNotEquals("toggle " + i, before[i], ((ToggleButton) again.findViewById(TOGGLES[i])).isToggleOn());
        }
        assertEquals(10, QDReaderUserSetting.getInstance().getWakeLock());
        assertEquals(padding, ((TextView) again.findViewById(R.id.readerpadding_text)).getText().toString());
        assertEquals(again.getResources().getStringArray(R.array.setting_padding_list2)[0], padding);
        assertEquals("Serif.ttf", QDReaderUserSetting.getInstance().getFontName());
    }

    /** Ends the process's settings as a restart does: the next use reads them from the settings file again. */
    private static void restart() throws Exception {
        QDConfig.getInstance().db.close();
        Field instance = QDReaderUserSetting.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        QDReaderUserSetting.getInstance().loadSettings();
    }
}

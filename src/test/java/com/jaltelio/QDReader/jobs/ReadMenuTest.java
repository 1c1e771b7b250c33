package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.readerengine.ColorRes;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;
import com.jaltelio.QDReader.readerengine.view.menu.QDReaderMenu;
import com.jaltelio.QDReader.readerengine.view.pager.VerticalScrollPageView;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The reader's menu: font size, line spacing, day and night, background, brightness and paging mode, each shown and kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadMenuTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(QDReaderMenu menu, int id) throws InterruptedException {
        Thread.sleep(510);
        menu.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int setting(String name) {
        return Integer.parseInt(QDConfig.getInstance().GetSetting(name, "-1"));
    }

    @Test
    public void menuChangesShowAndAreKept() throws Exception {
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1002)).get();
        ReadJobs.next(reader);
        int lines = ReadJobs.page(reader).getLines().size();
        View view = ReadJobs.view(reader);
        QDReaderMenu menu = ReadJobs.menu(reader);
        assertTrue(menu.isShowing());

        int size = QDReaderUserSetting.getInstance().getFontSize();
        click(menu, ViewIds.layoutReadOption);
        click(menu, ViewIds.imgFontsizeIncrease);
        assertTrue(setting("SettingFontSize") > size);
        Waits.assertSoon(() -> assertTrue(ReadJobs.text(reader), ReadJobs.page(reader).getLines().size() > lines));
        int spacing = QDReaderUserSetting.getInstance().getLineHeight();
        click(menu, ViewIds.imgSpaceIncrease);
        assertEquals(spacing + 1, setting("SettingLineHeight"));

        ReadJobs.tap(view, view.getWidth() / 2, view.getHeight() / 2);
        click(menu, ViewIds.layoutReadLight);
        click(menu, ViewIds.imgStylebg4);
        assertEquals(3, setting("SettingBackImage"));
        SeekBar light = menu.findViewById(ViewIds.seekBarLight);
        light.setProgress(40);
        shadowOf(light).getOnSeekBarChangeListener().onStopTrackingTouch(light);
        assertEquals(40, setting("SettingBrightness"));
        assertEquals(40 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.01f);

        click(menu, ViewIds.offLightLayout);
        assertEquals(1, setting("SettingIsNight"));
        assertEquals(reader.getResources().getColor(ColorRes.TextColorGray), ReaderLayoutConfig.getInstance().getTextColor());
        click(menu, ViewIds.offLightLayout);
        assertEquals(0, setting("SettingIsNight"));

        ReadJobs.tap(view, view.getWidth() / 2, view.getHeight() / 2);
        click(menu, ViewIds.layoutReadOption);
        click(menu, ViewIds.layoutOptionPageFlip);
        ListView modes = menu.findViewById(ViewIds.lstPageFlip);
        modes.performItemClick(null, 3, 3);
        assertEquals(3, setting("SettingPageSwitch"));
        assertTrue(ReadJobs.field(view, "pageView") instanceof VerticalScrollPageView);
    }
}

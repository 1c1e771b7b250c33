package com.jaltelio.QDReader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltelio.QDReader.core.config.QDConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QDConfigTest {

    @Before
    public void setUp() {
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        QDConfig.getInstance().close();
    }

    @Test
    public void settingOutlivesTheInstanceUntilReset() {
        QDConfig first = QDConfig.getInstance();
        assertEquals("NO", first.GetSetting("isActiveAdd", "NO"));
        assertTrue(first.SetSetting("isActiveAdd", "YES"));
        first.SetSetting("SettingUserToken", null);

        // closing the connection (as the main screen does on exit) makes the next call open anew
        first.close();
        QDConfig second = QDConfig.getInstance();
        assertNotSame(first, second);
        assertEquals("YES", second.GetSetting("isActiveAdd", "NO"));
        assertEquals("", second.GetSetting("SettingUserToken", ""));

        second.reset();
        assertEquals("NO", second.GetSetting("isActiveAdd", "NO"));
        second.close();
        assertEquals("NO", QDConfig.getInstance().GetSetting("isActiveAdd", "NO"));
    }
}

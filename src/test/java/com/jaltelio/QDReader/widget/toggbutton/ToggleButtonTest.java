package com.jaltelio.QDReader.widget.toggbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A click flips the switch and reports the new state; setting it from code reports nothing (the
 * callers set it from server answers inside their own listeners).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToggleButtonTest {

    @Test
    public void clickReportsTheNewStateAndSettingFromCodeDoesNot() {
        ToggleButton toggle = new ToggleButton(RuntimeEnvironment.getApplication());
        final List<Boolean> reported = new ArrayList<Boolean>();
        toggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                reported.add(on);
            }
        });

        toggle.setToggleOn();
        assertTrue(toggle.isToggleOn());
        assertTrue(reported.isEmpty());

        toggle.performClick();
        assertFalse(toggle.isToggleOn());
        toggle.performClick();
        assertTrue(toggle.isToggleOn());
        assertEquals(2, reported.size());
        assertEquals(Boolean.FALSE, reported.get(0));
        assertEquals(Boolean.TRUE, reported.get(1));
    }
}

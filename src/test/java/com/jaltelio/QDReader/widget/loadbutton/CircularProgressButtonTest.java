package com.jaltelio.QDReader.widget.loadbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The pay/submit button: loading shows its text and ignores clicks, stopping restores the button,
 * and a success state runs its listener once, then the button is usable again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircularProgressButtonTest {

    private CircularProgressButton button;
    private int clicks;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new CircularProgressButton(activity);
        activity.setContentView(button);
        button.setText("Pay");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks++;
            }
        });
    }

    @Test
    public void loadingIgnoresClicksUntilStopped() {
        button.startLoading(android.R.string.ok);
        assertEquals(CircularProgressButton.STATE_PROGRESS, button.getState());
        assertEquals(button.getContext().getString(android.R.string.ok), button.getText().toString());
        assertFalse(button.performClick());
        assertEquals(0, clicks);

        button.stopLoading();
        assertEquals(CircularProgressButton.STATE_IDLE, button.getState());
        assertEquals("Pay", button.getText().toString());
        assertTrue(button.performClick());
        assertEquals(1, clicks);
    }

    @Test
    public void successRunsItsListenerOnceThenGoesIdle() {
        final int[] runs = new int[1];
        button.startLoading(android.R.string.ok);
        button.setButtonSuccess(new LoadButtonListener() {
            @Override
            public void onAnimationEnd() {
                runs[0]++;
            }
        });
        assertEquals(CircularProgressButton.STATE_COMPLETE, button.getState());
        // A late stopLoading (e.g. from onResume) must not swallow the pending success.
        button.stopLoading();
        assertEquals(0, runs[0]);

        ShadowLooper.idleMainLooper(CircularProgressButton.SUCCESS_DURATION, TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);
        assertEquals(CircularProgressButton.STATE_IDLE, button.getState());
        assertEquals("Pay", button.getText().toString());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, runs[0]);
    }

    @Test
    public void resetDropsAPendingSuccess() {
        final int[] runs = new int[1];
        button.setButtonSuccess(new ButtonSuccessListener() {
            @Override
            public void onFinished() {
                runs[0]++;
            }
        });
        button.reset();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, runs[0]);
        assertEquals(CircularProgressButton.STATE_IDLE, button.getState());
    }
}

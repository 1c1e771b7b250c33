package com.jaltelio.QDReader.widget.slidr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-back: a swipe from the left edge across the page closes the activity; a locked panel
 * (setSlidrEnabled(false) in BaseActivity) keeps it open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidrTest {

    private final List<String> events = new ArrayList<String>();

    private Activity attach(SlidrStateListener[] state) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        SlidrConfig config = new SlidrBuilder().setPosition(SlidrPosition.LEFT).setEdgeSize(0.8F).setSensitivity(10)
                .setListener(new SlidrPanelListener() {
                    public void onSlideStart() { events.add("start"); }
                    public void onSlideProgress(int progress) { }
                    public void onSlideSettle(int position) { }
                    public void onSlideEnd() { events.add("end"); }
                }).getConfig();
        state[0] = Slidr.attach(activity, config);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return activity;
    }

    private void swipe(Activity activity, float fromX, float toX) {
        View panel = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 10; i++)
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 400, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, toX, 400, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void swipingThePageAwayClosesTheActivity() {
        SlidrStateListener[] state = new SlidrStateListener[1];
        Activity activity = attach(state);
        swipe(activity, 20, 400);
        assertTrue(activity.isFinishing());
        assertEquals("start", events.get(0));
        assertEquals("end", events.get(events.size() - 1));
    }

    @Test
    public void aLockedPanelDoesNotMove() {
        SlidrStateListener[] state = new SlidrStateListener[1];
        Activity activity = attach(state);
        state[0].onStateChanged(false);
        swipe(activity, 20, 400);
        assertFalse(activity.isFinishing());
        assertTrue(events.isEmpty());
    }
}

package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.ActiveGuideActivity;
import com.jaltelio.QDReader.BaseApplication;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.SplashActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program's start on a fresh device: the application, the launcher's splash, the first-run
 * guide passed by tapping a choice, then the main screen on its bookshelf tab with the books the
 * guide put there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StartTest {
    private ShelfScreens app;

    @Before
    public void setUp() throws Exception {
        app = ShelfScreens.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void startGoesFromSplashThroughTheGuideToTheShelf() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof BaseApplication);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent guide = next(application);
        assertEquals(ActiveGuideActivity.class.getName(), guide.getComponent().getClassName());

        ActiveGuideActivity choice = Robolectric.buildActivity(ActiveGuideActivity.class, guide).setup().get();
        tap(choice, (View) ShelfScreens.field(choice, "maleImage"));
        Intent main = next(application);
        assertEquals(MainGroupActivity.class.getName(), main.getComponent().getClassName());

        MainGroupActivity shelf = Robolectric.buildActivity(MainGroupActivity.class, main).setup().get();
        Waits.assertSoon(() -> assertEquals(Arrays.asList("Letters Under the Plum Tree"),
                ShelfScreens.titles(ShelfScreens.list(shelf.findViewById(R.id.list_self)))));
    }

    /** The screen the app opens next, waiting for its background work (at most Waits.LIMIT). */
    private static Intent next(Application application) throws InterruptedException {
        ShelfScreens.waitFor(() -> shadowOf(application).peekNextStartedActivity() != null);
        return shadowOf(application).getNextStartedActivity();
    }

    /** A finger down and up on the middle of the view. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }
}

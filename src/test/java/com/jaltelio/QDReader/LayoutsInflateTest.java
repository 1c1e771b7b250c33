package com.jaltelio.QDReader;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates every layout in R.layout (those the code names by R name and by number) in a BaseActivity,
 * which the manifest gives the app theme, since the app's views take their activity from the context.
 * A layout whose view casts its context to one screen is inflated in that screen (attached, not created).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    private static final Map<String, Class<? extends Activity>> SCREEN = new HashMap<String, Class<? extends Activity>>();

    static {
        SCREEN.put("activity_rechargemain", ChargeActivity.class);
        SCREEN.put("activity_showbook", ShowBookActivity.class);
        SCREEN.put("autobuy_layout", UpDateActivity.class);
        SCREEN.put("fans_list", FansListActivity.class);
        SCREEN.put("layout_7f030011", AutoBuyActivity.class);
        SCREEN.put("layout_search", QDSearchActivity.class);
        SCREEN.put("showlostbook", ShowLostBookActivity.class);
        SCREEN.put("wall_offer_game_main", WallOfferGameMainActivity.class);
    }

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> failures = new ArrayList<String>();
        Field[] layouts = R.layout.class.getFields();
        for (Field layout : layouts) {
            try {
                Activity context = SCREEN.containsKey(layout.getName())
                        ? Robolectric.buildActivity(SCREEN.get(layout.getName())).get() : base;
                LayoutInflater inflater = context.getLayoutInflater();
                // a <merge> root needs a parent to attach to; the others are inflated against one without attaching
                FrameLayout parent = new FrameLayout(context);
                try {
                    inflater.inflate(layout.getInt(null), parent, false);
                } catch (android.view.InflateException e) {
                    if (!String.valueOf(e.getMessage()).contains("<merge")) {
                        throw e;
                    }
                    inflater.inflate(layout.getInt(null), parent, true);
                }
            } catch (Throwable t) {
                Throwable cause = t;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(layout.getName() + ": " + t + " / " + cause);
            }
        }
        assertTrue(failures.size() + " of " + layouts.length + " layouts fail:\n" + String.join("\n", failures),
                failures.isEmpty());
    }
}

package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.test.BookPerformanceTestActivity;
import com.jaltelio.QDReader.test.LoadingViewTestActivity;
import com.jaltelio.QDReader.test.TabViewTest;
import com.jaltelio.QDReader.view.QDTabView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test screens of the test package: loading view, tab view and the shelf performance screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTestScreensTest {
    @Test
    public void theTestScreensRunTheirViews() throws Exception {
        LoadingViewTestActivity loading = Robolectric.buildActivity(LoadingViewTestActivity.class).setup().get();
        View text = loading.findViewById(R.id.textProgressBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, text.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, text.getVisibility());

        TabViewTest tabs = Robolectric.buildActivity(TabViewTest.class).setup().get();
        QDTabView pages = tabs.findViewById(R.id.page_tab_view);
        assertEquals(1, pages.getSelectedTab());
        for (int i = 0; i < pages.getChildCount(); i++) {
            View tab = pages.getChildAt(i);
            if (tab instanceof TextView && "第三页".contentEquals(((TextView) tab).getText())) {
                tab.performClick();
            }
        }
        assertEquals(2, pages.getSelectedTab());

        UriRouter.addToBookshelf(tabs, 1931432, "Test book", "Tester");
        assertTrue(ShelfBookManager.getInstance().isOnShelf(1931432));
        BookPerformanceTestActivity perf = Robolectric.buildActivity(BookPerformanceTestActivity.class).setup().get();
        ((ViewGroup) perf.findViewById(android.R.id.content)).getChildAt(0).performClick();
        waitFor(() -> !ShelfBookManager.getInstance().isOnShelf(1931432));
        assertFalse(ShelfBookManager.getInstance().isOnShelf(1931432));
    }
}

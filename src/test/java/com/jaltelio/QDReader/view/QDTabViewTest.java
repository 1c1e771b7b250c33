package com.jaltelio.QDReader.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The segmented tab control: a tap selects the tapped tab and reports its index to the listener
 * (the pagers of the directory, buy and ranking screens follow it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QDTabViewTest {

    @Test
    public void tappingATabSelectsItAndReportsItsIndex() {
        QDTabView tabView = new QDTabView(RuntimeEnvironment.getApplication());
        tabView.setTabText(new String[]{"a", "b", "c"});
        final List<Integer> reported = new ArrayList<Integer>();
        tabView.setOnTabViewClickListener(new TabViewClickListener() {
            @Override
            public void onTabClick(View view, int index) {
                reported.add(index);
            }
        });

        tabView.getChildAt(2).performClick();
        assertEquals(2, tabView.getSelectedTab());
        tabView.getChildAt(1).performClick();
        assertEquals(1, tabView.getSelectedTab());
        assertEquals("[2, 1]", reported.toString());
    }

    @Test
    public void withTwoTabsTheLastTabIsIndexOne() {
        QDTabView tabView = new QDTabView(RuntimeEnvironment.getApplication());
        tabView.setTabText(new String[]{"a", "b"});
        final List<Integer> reported = new ArrayList<Integer>();
        tabView.setOnTabViewClickListener(new TabViewClickListener() {
            @Override
            public void onTabClick(View view, int index) {
                reported.add(index);
            }
        });

        tabView.getChildAt(2).performClick();
        assertEquals("[1]", reported.toString());
        tabView.getChildAt(0).performClick();
        assertEquals(0, tabView.getSelectedTab());
    }
}

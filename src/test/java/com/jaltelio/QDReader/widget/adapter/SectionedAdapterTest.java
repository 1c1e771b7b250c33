package com.jaltelio.QDReader.widget.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a sectioned list (chapters grouped in volumes): which row starts a section, which one
 * ends it, and the shift a header row brings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectionedAdapterTest {

    /** Seven chapters in three volumes starting at rows 0, 3 and 5. */
    static class Volumes extends SectionedAdapter {
        final int[] starts = { 0, 3, 5 };
        final List<Integer> sectionStarts = new ArrayList<Integer>();

        @Override
        public int getCount() {
            return 7;
        }

        @Override
        public Object getItem(int position) {
            return "chapter " + position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getSectionForPosition(int position) {
            int section = 0;
            for (int i = 0; i < starts.length; i++)
                if (starts[i] <= position)
                    section = i;
            return section;
        }

        @Override
        public int getSectionPosition(int section) {
            return section >= 0 && section < starts.length ? starts[section] : -1;
        }

        @Override
        public void bindHeaderView(View view, int position, int alpha) {
        }

        @Override
        protected void bindItemView(View view, int position, boolean isSectionStart) {
            if (isSectionStart)
                sectionStarts.add(position);
        }

        @Override
        public View createItemView(int position, View convertView, ViewGroup parent) {
            return new View(parent.getContext());
        }
    }

    @Test
    public void rowTypesMarkTheLastRowOfEachSectionButTheLast() {
        Volumes adapter = new Volumes();
        int[] expected = { 1, 1, 2, 1, 2, 1, 1 };
        for (int position = 0; position < expected.length; position++)
            assertEquals("row " + position, expected[position], adapter.getRowType(position));
        assertEquals(0, adapter.getRowType(-1));
    }

    @Test
    public void aHeaderRowShiftsTheRowsByOne() {
        Volumes adapter = new Volumes();
        adapter.hasHeader = true;
        assertEquals(0, adapter.getRowType(0));
        assertEquals(2, adapter.getRowType(3));
        assertEquals(1, adapter.getRowType(4));
    }

    @Test
    public void getViewTellsWhichRowsStartASection() {
        Volumes adapter = new Volumes();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int position = 0; position < adapter.getCount(); position++)
            adapter.getView(position, null, parent);
        assertEquals(java.util.Arrays.asList(0, 3, 5), adapter.sectionStarts);
    }
}

package com.jaltelio.QDReader.view;

import android.view.View;

/**
 * Told by QDTabView which tab was tapped, after the tab view has selected it.
 */
public interface TabViewClickListener {
    void onTabClick(View view, int index);
}

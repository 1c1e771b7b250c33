/*
 * Maps a boolean from SearchItemView onto the SearchLayout filter toolbar. True makes it VISIBLE,
 * and false makes it GONE so it takes no space. Unlike FilterListenerImpl, it passes no JSON to
 * the toolbar.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FilterVisibilityListenerImpl implements FilterVisibilityListener {

    final SearchLayout layout;

    FilterVisibilityListenerImpl(SearchLayout searchLayout) {
        super();
        layout = searchLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void setFilterVisible(boolean visible) {
        if (visible) {
            layout.filterToolBar.setVisibility(View.VISIBLE);
        } else {
            layout.filterToolBar.setVisibility(View.GONE);
        }
    }
}

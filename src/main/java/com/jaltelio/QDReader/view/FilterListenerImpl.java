/*
 * Lets a SearchItemView show or hide its SearchLayout's filter toolbar as results load. showFilter
 * makes the bar visible and hands it the response JSON, and it also calls show() only when the
 * layout was opened from BookStoreFilter. hideFilter sets the bar to GONE.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class FilterListenerImpl implements FilterListener {

    final SearchLayout layout;

    FilterListenerImpl(SearchLayout searchLayout) {
        super();
        layout = searchLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void showFilter(JSONObject jsonObject) {
        layout.filterToolBar.setVisibility(View.VISIBLE);
        layout.filterToolBar.setJsonObject(jsonObject);
        if(layout.sourceType.equals("BookStoreFilter"))
          layout.filterToolBar.show();
    }

    @Override
    public void hideFilter() {
        layout.filterToolBar.setVisibility(View.GONE);
    }
}

package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnCategoryChangedListener;

/**
 * A changed filter reloads the list from the toolbar's new URL.
 */
class ToolbarChangeListener implements OnCategoryChangedListener {
    final BookStoreCategoryDetailActivity activity;

    ToolbarChangeListener(BookStoreCategoryDetailActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onUrlChanged(String url) {
        activity.loadUrl(url);
    }
}

/*
 * Reacts to a toggle on the last page: switching it on makes both the author ad line and the ad
 * view below visible. Switching it off does nothing here, so those views keep whatever visibility
 * they already had.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LastPageAdVisibilityListener implements ToggleListener {
    final BookLastPageView pageView;

    LastPageAdVisibilityListener(BookLastPageView pageView) {
        this.pageView = pageView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onToggle(boolean checked) {
        if (checked) {
            pageView.setLineAuthorAdVisiable(View.VISIBLE);
            pageView.setLineBlowAdViewVisiable(View.VISIBLE);
        }
    }
}

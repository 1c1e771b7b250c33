/*
 * Swipe-to-refresh listener for the manage screen that calls the activity's loadAdmins on every
 * pull gesture. It keeps no state besides the activity reference.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaManageRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final DiscussAreaManageActivity activity;

    DiscussAreaManageRefreshListener(DiscussAreaManageActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        activity.loadAdmins();
    }
}

package com.jaltelio.QDReader.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UserCenterViewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UserCenterView view;

    UserCenterViewRefreshListener(UserCenterView view) {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * A pull reloads the user centre without the cached answers.
     */
    @Override
    public void onRefresh() {
        this.view.setRefreshingInternal(true);
    }
}

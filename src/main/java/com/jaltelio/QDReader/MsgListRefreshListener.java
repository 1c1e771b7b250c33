/*
 * Pull-to-refresh handler for the message list. It hands activity.refreshRunnable to the pool from
 * QDThreadPool.getInstance(0), so the refresh work runs on a pool thread instead of inside the
 * swipe callback.
 */
package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDThreadPool;

class MsgListRefreshListener implements OnRefreshListener {


    @Override
    public void onRefresh() {
        // activity is always set here, because the constructor finishes before any refresh
        // callback can fire.
        QDThreadPool.getInstance(0).submit(activity.refreshRunnable);
    }

    final MsgListActivity activity;

    MsgListRefreshListener(MsgListActivity paramMsgListActivity) {
        this.activity = paramMsgListActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

}

/*
 * Load-more callback for the list test screen. Each call starts a new background thread running
 * SendMessageTask, which sleeps and then posts to the activity's handler. onRefresh returns at
 * once, so the calling thread never waits out the sleep.
 */
package com.jaltelio.QDReader.test;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnRefreshListener;

class LoadMoreListener implements OnRefreshListener {

    final QDRefreshRecyclerViewTest test;

    LoadMoreListener(QDRefreshRecyclerViewTest test){
        this.test = test;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onRefresh() {
        // A new thread per call, so repeated triggers run several sleeping tasks side by side.
        new Thread(new SendMessageTask(this)).start();
    }


}

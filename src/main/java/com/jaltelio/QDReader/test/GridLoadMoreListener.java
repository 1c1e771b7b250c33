/*
 * Load-more callback for the grid test screen. Each call adds one item to the activity's shared
 * itemCount, tells the adapter to redraw, and marks loading complete once the count passes 14.
 */
package com.jaltelio.QDReader.test;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.OnRefreshListener;

class GridLoadMoreListener implements OnRefreshListener{

    final QDRefreshRecyclerGridViewTest test;

    GridLoadMoreListener(QDRefreshRecyclerGridViewTest test){
        this.test = test;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        try {
            test.itemCount++;
            test.adapter.notifyDataSetChanged();
            // From the activity's starting 10, the fifth call brings itemCount to 15, the first
            // value above 14. setLoadMoreComplete(true) is issued on that call and on every later
            // one.
            if (test.itemCount > 14) {
                test.recyclerView.setLoadMoreComplete(true);
            }
        }catch (Exception e){
            QDLog.exception(e);
        }
    }
}

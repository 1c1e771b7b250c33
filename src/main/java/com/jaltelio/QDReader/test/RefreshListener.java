/*
 * Pull-to-refresh callback for the list screen. It sets pageCount to 30 and reruns applyTheme, so
 * after the two-second delay the handler's redraw shows 30 rows.
 */
package com.jaltelio.QDReader.test;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RefreshListener implements OnRefreshListener{

    final QDRefreshRecyclerViewTest test;

    RefreshListener(QDRefreshRecyclerViewTest test){
        this.test = test;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        // Set before applyTheme, so the value is already in place when the delayed
        // notifyDataSetChanged makes the adapter read it.
        test.pageCount = 30;
        test.applyTheme();
    }

}

/*
 * Row click handler for the list screen. It empties the list by setting pageCount to 0 and calling
 * notifyDataSetChanged on the activity's adapter. A later pull-to-refresh brings back 30 rows.
 */
package com.jaltelio.QDReader.test;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ResetClickListener implements View.OnClickListener{

    final RefreshRecyclerAdapter adapter;

    ResetClickListener(RefreshRecyclerAdapter adapter){
        this.adapter = adapter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        adapter.test.pageCount = 0;
        // test.adapter is the RefreshRecyclerAdapter that created this listener, so this redraws
        // the same list whose count was just cleared.
        adapter.test.adapter.notifyDataSetChanged();
    }
}

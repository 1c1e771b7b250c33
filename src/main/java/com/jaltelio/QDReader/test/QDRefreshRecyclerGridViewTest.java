/*
 * Grid test screen showing a QDRefreshRecyclerView from its layout, with a GridRecyclerAdapter and
 * a GridLoadMoreListener. The package-visible fields are state shared with those helpers. The
 * adapter reads itemCount, the load-more listener increments it, and the row-toggle listener
 * reaches recyclerView through the adapter.
 */
package com.jaltelio.QDReader.test;

import android.os.Bundle;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

public class QDRefreshRecyclerGridViewTest extends BaseActivity{

    QDRefreshRecyclerView recyclerView;
    GridRecyclerAdapter adapter;
    /**
     * Starts at 10 content rows. Each load-more call adds one, and loading is marked complete once
     * the count exceeds 14.
     */
    int itemCount = 10;

    public QDRefreshRecyclerGridViewTest() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_recyclerview_test);
        recyclerView = (QDRefreshRecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(0xFF336699);
        adapter = new GridRecyclerAdapter(this, this);
        // The adapter is created before setLoadMoreListener, so the listener's
        // notifyDataSetChanged always has an adapter to call.
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreListener(new GridLoadMoreListener(this));

    }
}

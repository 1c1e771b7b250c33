/*
 * List test screen built in code: a QDRefreshRecyclerView with pull-to-refresh and load-more
 * listeners, and a RefreshRecyclerAdapter whose row count is pageCount. applyTheme shows the
 * refreshing indicator and starts a background thread. After two seconds that thread sends message
 * 0 to handler, and RefreshHandler then clears the indicator and redraws.
 */
package com.jaltelio.QDReader.test;

import android.os.Bundle;
import android.os.Handler;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

public class QDRefreshRecyclerViewTest extends BaseActivity {

    /**
     * Starts at 0, so no rows show until a pull-to-refresh sets it to 30.
     */
    int pageCount;
    QDRefreshRecyclerView recyclerView;
    RefreshRecyclerAdapter adapter;

    public QDRefreshRecyclerViewTest() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new QDRefreshRecyclerView(this);
        recyclerView.setOnRefreshListener(new RefreshListener(this));
        recyclerView.setBackgroundColor(0xFF336699);
        adapter = new RefreshRecyclerAdapter(this, this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        recyclerView.setLoadMoreListener(new LoadMoreListener(this));
        // Called once here, so the screen starts with the same refresh cycle that RefreshListener
        // triggers.
        applyTheme();
    }

    final void applyTheme() {
        recyclerView.setRefreshing(true);

        new Thread(new SendRefreshMessageTask(this)).start();
    }

    /**
     * This field initialiser runs during construction on the thread creating the activity. The
     * Handler is bound to that thread's looper, so handleMessage runs there and not on the
     * sleeping worker thread.
     */
    Handler handler = new RefreshHandler(this);
}

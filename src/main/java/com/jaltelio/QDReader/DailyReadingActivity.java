/*
 * Shows the daily reading books held in ItemListCache in a refresh-capable list that has its pull
 * gesture disabled, with a back button and a fixed title. onCreate binds the views first, then
 * loads the cached items into a RecommendAdapter. onResume redraws the adapter on every return to
 * the screen.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.RecommendAdapter;
import com.jaltelio.QDReader.components.api.ItemListCache;
import com.jaltelio.QDReader.components.entity.DailyReadingBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

import java.util.ArrayList;

public class DailyReadingActivity extends BaseActivity {
    private TextView backButton;
    private TextView titleView;
    private QDRefreshRecyclerView recyclerView;

    private RecommendAdapter adapter;

    public DailyReadingActivity() {
        // 避免类被预校验
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_reading);

        applyTheme();

        loadData();
    }

    private void applyTheme() {
        backButton = (TextView) findViewById(R.id.tvBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getResources().getString(R.string.x_daily_reading_myselect));
        backButton.setOnClickListener(new DailyReadingCloseListener(this));
        recyclerView = (QDRefreshRecyclerView) findViewById(R.id.recyclerView);
        // Disabling the view turns off pull-to-refresh, so the list shows only the cache.
        recyclerView.setEnabled(false);
    }

    private void loadData() {
        ArrayList<DailyReadingBook> items = ItemListCache.getInstance().getItems();
        // An empty or missing cache leaves the list without an adapter. The adapter is created
        // only once, and each load hands it the current items and redraws.
        if (items != null && items.size() > 0) {
            if (adapter == null) {
                adapter = new RecommendAdapter(this);
                adapter.setBooks(items);
                recyclerView.setAdapter(adapter);
            }
            adapter.setBooks(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null when the cache was empty at creation, so there is nothing to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows a pull-to-refresh, paged list of BannerInfo entries fetched for the current site type.
 * applyTheme wires the back button and list listeners, attaches the adapter and requests page 1.
 * Refresh resets pageIndex to 1 and load-more increments it, and both then call the same request
 * method. The response goes to BookListCallback, and refreshAdapter pushes the shared books list
 * into the adapter.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.ItemListAdapter;
import com.jaltelio.QDReader.components.api.BookRequests;
import com.jaltelio.QDReader.components.entity.BannerInfo;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BookStoreSpecialTopicActivity extends BaseActivity {
    private TextView backButton;
    QDRefreshRecyclerView recyclerView;
    ItemListAdapter bookListAdapter;
    /**
     * This is the 1-based page number sent with every request; refresh sets it back to 1 and each
     * load-more adds one.
     */
    int pageIndex = 1;
    /**
     * It is created as an ArrayList, which the cast in refreshAdapter depends on.
     */
    List<BannerInfo> books = new ArrayList<>();

    public BookStoreSpecialTopicActivity() {
        // Touches AntiLazyLoad when class verification is enabled
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_activity);
        applyTheme();
        trackEvent("qd_P_booklist", false);
    }


    private void applyTheme() {

        backButton = (TextView) findViewById(R.id.backButton);
        backButton.setOnClickListener(backClickListener);

        recyclerView = (QDRefreshRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        recyclerView.setOnRefreshListener(refreshListener);
        recyclerView.setLoadMoreListener(loadMoreListener);
        recyclerView.clearDivider();


        setupAdapter();
        setStatusBarTranslucent(false);


    }

    /**
     * 获取数据
     */
    private void setStatusBarTranslucent(boolean clearCache) {

        // The refresh spinner is shown only for the first page; later pages load without it.
        if (pageIndex > 1) {
            recyclerView.setRefreshing(false);
        } else {
            recyclerView.setRefreshing(true);
        }

        // Requests 20 entries per page for the stored site type. The fifth argument is the
        // negation of clearCache, so a pull-to-refresh passes false while the first load and
        // load-more pass true.
        BookRequests.getChapterList(this, Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")), 20, pageIndex, clearCache ? false : true, new BookListCallback(this));
    }


    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.backButton) {
                finish();
            }
        }
    };

    /**
     * Setup Adapter
     */
    private void setupAdapter() {
        // The adapter is created only once, so calling this again reuses the existing one.
        if (bookListAdapter == null) {
            bookListAdapter = new ItemListAdapter(this);
        }

        recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        recyclerView.setAdapter(bookListAdapter);

    }

    final void refreshAdapter() {

        try {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
            // Any exception here, including a failed cast, is logged rather than thrown.
            bookListAdapter.setItems((ArrayList<BannerInfo>) books);
            bookListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting the index before the request makes it fetch page 1 with the spinner shown.
            pageIndex = 1;
            setStatusBarTranslucent(true);
        }
    };

    SwipeRefreshLayout.OnRefreshListener loadMoreListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageIndex++;
            setStatusBarTranslucent(false);
        }
    };


}

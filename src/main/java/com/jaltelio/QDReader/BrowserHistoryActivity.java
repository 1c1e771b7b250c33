/*
 * Lists browsed books from the history store that are under 30 days old and not on the shelf,
 * deleting the other records from the store as it goes. onCreate finds the views, then loads and
 * shows the list. onResume and clearAllHistory repeat the load and display through applyTheme, so
 * the list is rebuilt from the store each time. historyItems holds what the adapter shows, while
 * historyRecords keeps every record from the last read of the store, including ones just deleted.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.BrowserHistoryAdapter;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.components.sqlite.BrowserHistoryDao;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;
import java.util.List;

public class BrowserHistoryActivity extends BaseActivity {
    QDRefreshRecyclerView historyList;
    private LinearLayout countBar;
    private BrowserHistoryAdapter historyAdapter;
    /**
     * Rows for the adapter, rebuilt from scratch by loadHistory.
     */
    private List<BookShelfSection> historyItems;
    /**
     * All records from the last read of the store, expired and shelved ones included;
     * clearAllHistory deletes by this list.
     */
    private ArrayList<ShelfBook> historyRecords;
    private TextView headerTitle;
    private TextView countText;
    private android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener;
    private View.OnClickListener clickListener;

    public BrowserHistoryActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        historyItems = new ArrayList<>();
        historyRecords = new ArrayList<>();
        clickListener = new BrowserHistoryClickListener(this);
        refreshListener = new BrowserHistoryRefreshListener(this);
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.browser_history);
        initViews();
        loadHistory();
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    private void initViews() {
        headerTitle = (TextView) findViewById(R.id.history_title);
        countBar = (LinearLayout) findViewById(R.id.count_bar);
        countText = (TextView) findViewById(R.id.count_txt);
        historyList = (QDRefreshRecyclerView) findViewById(R.id.history_list);
        findViewById(R.id.history_back).setOnClickListener(clickListener);
        headerTitle.setOnClickListener(clickListener);
        historyList.setOnRefreshListener(refreshListener);
    }

    /**
     * Checks each record once. A record 30 days old or older, or one already on the shelf, is
     * deleted from the store and skipped; any other record becomes a BookShelfSection row.
     */
    private void loadHistory() {
        if (historyItems.size() > 0) {
            historyItems.clear();
        }
        historyRecords = BrowserHistoryDao.getBrowserHistory();

        for (int i = 0; i < historyRecords.size(); ++i) {
            // 2592000000 ms is 30 days
            if ((System.currentTimeMillis() - (historyRecords.get(i)).lastReadTime) / 2592000000L >= 1) {
                BrowserHistoryDao.deleteBrowserHistory((historyRecords.get(i)).qdBookId);
                continue;
            }

            ShelfBook localImagefolder;
            if (ShelfBookManager.getInstance().isOnShelf(historyRecords.get(i).qdBookId)) {
                BrowserHistoryDao.deleteBrowserHistory((historyRecords.get(i)).qdBookId);
            } else {
                localImagefolder = historyRecords.get(i);
                BookShelfSection historySection = new BookShelfSection(localImagefolder);
                historyItems.add(historySection);
            }
        }

    }

    /**
     * Shows the header and count bar only when rows exist and formats the row count into
     * browser_history_num. One adapter is built once and kept across reloads, which only replace
     * its data.
     */
    private void refreshList() {
        updateEmptyState();
        if (historyItems.size() > 0) {
            countBar.setVisibility(View.VISIBLE);
            countText.setText(String.format(this.getResources().getString(R.string.browser_history_num), new Object[]{Integer.valueOf(this.historyItems.size())}));
        } else {
            countBar.setVisibility(View.GONE);
        }

        historyList.setEmptyView(getString(R.string.browser_history_noter), R.drawable.shujia_zanwuneirong, true);
        if (historyAdapter == null) {
            historyAdapter = new BrowserHistoryAdapter(this);
        }

        historyAdapter.setHistories(historyItems);
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    private void updateEmptyState() {
        if (historyItems.size() > 0) {
            headerTitle.setVisibility(View.VISIBLE);
        } else {
            headerTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every resume, so history changed elsewhere shows up when the user returns.
     */
    public void applyTheme() {
        loadHistory();
        refreshList();
    }

    /**
     * A history entry tapped in its dialog opens that book's detail page.
     */
    public void openRecommendation(BookRecommendation recommendation) {
        openBookDetail(recommendation);
    }

    final void showClearDialog() {
        CommonDialogs.showConfirmDialog(this, this.getResources().getString(R.string.dialog_msg_clear_history), this.getResources().getString(R.string.dialog_btn_text_cancel), this.getResources().getString(R.string.dialog_btn_text_clear), this.getResources().getString(R.string.shop_clear), new HistoryClearConfirmListener(this), new HistoryDialogDismissListener(this));
    }

    /**
     * Deletes every record from the last load, then reloads, so the empty list shows with the
     * header and count bar hidden.
     */
    final void clearAllHistory() {
        for (int i = 0; i < this.historyRecords.size(); ++i) {
            BrowserHistoryDao.deleteBrowserHistory(this.historyRecords.get(i).qdBookId);
        }

        QDToast.Show(this, this.getString(R.string.browser_history_clear_all), true, DensityUtil.getBottomOffset(this));
        applyTheme();
    }
}

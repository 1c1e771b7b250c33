/*
 * Shows a book's fan ranking in a pull-to-refresh list, with a header showing the fans value and
 * separate top and bottom fan views. onCreate reads the book id and fans value from the intent,
 * then applyTheme wires the views and starts the first load. Each load asks BookApi for page 1
 * with a page size of 500 and passes fansCallback, a field that holds this activity, as is
 * refreshListener. refreshAdapter builds the adapter on its first call and refreshes it on later
 * ones, both from the shared fansList.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.FansListAdapter;
import com.jaltelio.QDReader.components.api.BookApi;
import com.jaltelio.QDReader.components.api.BookDataListener;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.RankUserInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.QDFanciBottomView;
import com.jaltelio.QDReader.view.QDFanciTopView;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends BaseActivity implements View.OnClickListener {

    public int bookId;
    QDRefreshRecyclerView recyclerView;
    List<RankUserInfo> fansList = new ArrayList<RankUserInfo>();
    View emptyView;
    QDFanciTopView topView;
    QDFanciBottomView bottomView;
    private FansListAdapter fansAdapter;
    private TextView headerTextView;
    private View headerView;
    private String fansValue;
    /**
     * Intent extra keys for the book id and the fans value shown in the header.
     */
    private String bookIdKey = "QDBookId", fansValueKey = "FansValue";
    private int pageSize = 500;

    public FansListActivity() {
        // Dalvik class-verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_list);
        // A missing book id gives 0; the fans value may be null.
        bookId = getIntent().getIntExtra(bookIdKey, 0);
        fansValue = getIntent().getStringExtra(fansValueKey);
        applyTheme();
        StatReporter.reportPage("qd_P_fans", false, new StatEvent(20161017, String.valueOf(bookId)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK reloads the bottom view, and only once it has been
        // found.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (bottomView != null) {
                bottomView.loadFanci(true);
            }
        }
    }

    private void applyTheme() {
        emptyView = findViewById(R.id.empty);
        headerView = findViewById(R.id.header);
        recyclerView = (QDRefreshRecyclerView) findViewById(R.id.list);
        bottomView = (QDFanciBottomView) findViewById(R.id.fansiBottomView);
        topView = (QDFanciTopView) findViewById(R.id.fansiTopView);

        // refreshListener and fansCallback are field initializers, so they exist before onCreate
        // runs.
        recyclerView.setOnRefreshListener(refreshListener);
        headerTextView = (TextView) headerView.findViewById(R.id.title);
        headerTextView.setVisibility(View.VISIBLE);
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        headerTextView.setText(String.format(getString(R.string.rank_fans_simple), fansValue));
        headerView.findViewById(R.id.shenglueLayout).setVisibility(View.INVISIBLE);
        headerView.findViewById(R.id.btnBack).setOnClickListener(this);
        headerView.findViewById(R.id.shenglueLayout).setOnClickListener(this);
        // Starts the list load with init true, then the bottom view's own load.
        setStatusBarTranslucent(true);
        bottomView.loadFanci(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            this.finish();
        } else if (v.getId() == R.id.shenglueLayout) {
            openUrl(Urls.getHelpFszUrl(), false);
        }
    }

    android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new FansListRefreshListener(this);

    BookDataListener fansCallback = new FansListDataCallback(this);

    final void refreshAdapter() {
        // The first call creates the adapter, fills it and attaches it, which draws it without
        // refresh; later calls reuse it and call refresh.
        if (fansAdapter == null) {
            fansAdapter = new FansListAdapter(this);
            fansAdapter.setFans(fansList);
            recyclerView.setAdapter(fansAdapter);
        } else {
            fansAdapter.setFans(fansList);
            fansAdapter.refresh();
        }
    }

    void setStatusBarTranslucent(boolean init) {
        // The refresh indicator is turned on before the request starts.
        recyclerView.setRefreshing(true);
        // Always requests page 1 with pageSize 500 for the current book.
        BookApi.getInstance().loadBooksPage(this, 1, bookId, pageSize, init, fansCallback);
    }

}

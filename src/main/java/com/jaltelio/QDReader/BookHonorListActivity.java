/*
 * Shows the HonorBadge list for one book, with refresh and load-more listeners on the list.
 * onCreate reads the book id from the intent and shows any honours the caller passed in straight
 * away. It then requests the count and the first page through BookHonorApi, and listener objects
 * receive the results. refreshHonorList builds the adapter over two lists on first use and
 * afterwards replaces only the second one, and updateHonorCountText switches the header between a
 * plain and a formatted string by the count text.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.BookHonorAdapter;
import com.jaltelio.QDReader.components.api.BookHonorApi;
import com.jaltelio.QDReader.components.entity.HonorBadge;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BookHonorListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * From the "QDBookId" extra; 0 when absent.
     */
    public int bookId;
    List<HonorBadge> honorList = new ArrayList<HonorBadge>();
    List<HonorBadge> moreHonorList = new ArrayList<HonorBadge>();
    /**
     * 1-based page number, reset to 1 in onCreate before the first request; each page asks for
     * pageSize (20) items.
     */
    int pageIndex = 1;
    private int pageSize = 20;
    TextView honorCountView;
    /**
     * Count shown in the header as text; "0" selects the plain header string.
     */
    String honorCountText = "0";
    QDRefreshRecyclerView honorRecyclerView;
    BookHonorAdapter honorAdapter;

    public BookHonorListActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903076);

        // setContentView must come before applyTheme, which looks up views by id.
        bookId = getIntent().getIntExtra("QDBookId", 0);

        applyTheme();

        // If the caller passed honours, they are shown before any network response, and
        // honorCountText becomes the list size.
        readIntentHonors();

        pageIndex = 1;

        // This class's own private setStatusBarTranslucent, which requests the book status through
        // BookHonorApi.
        setStatusBarTranslucent(true);

        requestHonorsPage(true);
    }

    private void applyTheme() {

        findViewById(R.id.back_button).setOnClickListener(this);
        honorCountView = (TextView)findViewById(R.id.tv_top_description);
        honorCountView.setText(getResources().getString(2131166667));

        findViewById(R.id.book_message_layout).setVisibility(View.GONE);
        honorRecyclerView = (QDRefreshRecyclerView)findViewById(R.id.book_honor_list_view);

        honorRecyclerView.setOnRefreshListener(new BookHonorRefreshListener(this));
        honorRecyclerView.setLoadMoreListener(new BookHonorLoadMoreListener(this));
    }

    private void readIntentHonors() {
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("HonorsFromShowBook")) {
            return;
        }

        honorList = intent.getParcelableArrayListExtra("HonorsFromShowBook");
        honorCountText = String.valueOf(honorList.size());
        refreshHonorList();
    }

    /**
     * load data
     */
    void setStatusBarTranslucent(boolean isRefresh) {
        // This method is package-private, so it does not override BaseActivity's private method of
        // the same name, and this class's call resolves here. Passing isRefresh true sends false
        // as the third argument.
        BookHonorApi.getHonorCount(this, bookId, !isRefresh, new BookHonorCountListener(this));
    }

    void requestHonorsPage(boolean isRefresh) {
        // Turns the refresh indicator on before requesting page pageIndex.
        honorRecyclerView.setRefreshing(true);
        BookHonorApi.getCommonHonors(this, bookId, !isRefresh, pageIndex, pageSize, new BookHonorDataListener(this));
    }

    final void refreshHonorList() {
        updateHonorCountText();
        // The first list reaches the adapter only when the adapter is created; later calls pass
        // only moreHonorList and then refresh.
        if (honorAdapter == null) {
            honorAdapter = new BookHonorAdapter(this, honorList, moreHonorList);
            honorRecyclerView.setAdapter(honorAdapter);
        } else {
            honorAdapter.setSecondItems(moreHonorList);
            honorAdapter.refresh();
        }

        // When both lists are empty, the recycler view is asked to show its empty state.
        if (honorList.size() == 0 && moreHonorList.size() == 0) {
            honorRecyclerView.updateEmptyView();
        }
    }

    final void updateHonorCountText() {
        // Example: honorCountText "0" shows the plain string, while "12" formats the other string
        // with "12".
        if ("0".equals(honorCountText)) {
            honorCountView.setText(getResources().getString(2131166667));
        } else {
            honorCountView.setText(String.format(getResources().getString(2131166668),
                honorCountText));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other clicks do nothing.
        if (v.getId() == R.id.back_button) {
            finish();
        }
    }

}

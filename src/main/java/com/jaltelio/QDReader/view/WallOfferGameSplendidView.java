/*
 * A list screen of game offer items with pull-to-refresh and load-more, hosted by a
 * WallOfferGameMainActivity. The constructors attach a refresh listener and a load-more listener
 * that hold this view. loadData requests the task list page given by pageNo and passes the reply
 * to a WallOfferGameSplendidViewHttpCallback bound to this view. items is the list handed to the
 * adapter. refreshAdapter shows it, setCount writes the task count line, and handleActivityResult
 * marks matching items after a returning activity reports success.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.WallOfferGameMainActivity;
import com.jaltelio.QDReader.adapter.WallOfferGameAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;
import java.util.List;

public class WallOfferGameSplendidView extends RelativeLayout {
    WallOfferGameAdapter adapter;
    private TextView countText;
    /**
     * The page number put into the task list URL by loadData; every constructor starts it at 1.
     */
    int pageNo;
    QDRefreshRecyclerView refreshView;
    android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Passed to the adapter through setItems; handleActivityResult edits its entries in place
     * before refreshing.
     */
    List<WallOfferGameItem> items;
    WallOfferGameMainActivity activity;
    private LayoutInflater inflater;
    /**
     * Starts false and is set to true by both branches of setCount.
     */
    private boolean loaded;
    int startIndex;

    public WallOfferGameSplendidView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.items = new ArrayList<>();
        this.loaded = false;
        this.startIndex = 0;
        this.pageNo = 1;
        this.refreshListener = new WallOfferGameSplendidViewRefreshListener(this);
        // The context must be a WallOfferGameMainActivity, or this cast throws ClassCastException.
        this.activity = ((WallOfferGameMainActivity) context);
        initView();
    }

    /**
     * This constructor and the next one skip the DO_VERIFY_CLASSES check but give the fields the
     * same starting values.
     */
    public WallOfferGameSplendidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.items = new ArrayList<>();
        this.loaded = false;
        this.startIndex = 0;
        this.pageNo = 1;
        this.refreshListener = new WallOfferGameSplendidViewRefreshListener(this);
        this.activity = ((WallOfferGameMainActivity) context);
        initView();
    }

    public WallOfferGameSplendidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.items = new ArrayList<>();
        this.loaded = false;
        this.startIndex = 0;
        this.pageNo = 1;
        this.refreshListener = new WallOfferGameSplendidViewRefreshListener(this);
        this.activity = ((WallOfferGameMainActivity) context);
        initView();
    }

    private void initView() {
        this.inflater = LayoutInflater.from(this.activity);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        this.inflater.inflate(R.layout.reward_wall_layout, this, true);
        this.refreshView = ((QDRefreshRecyclerView) findViewById(R.id.rv_reward_wall));
        this.countText = ((TextView) findViewById(R.id.all_count));
        this.refreshView.setOnRefreshListener(this.refreshListener);
        initLoadMore();
    }

    private void initLoadMore() {
        this.refreshView.setLoadMoreListener(new WallOfferGameSplendidViewLoadMoreListener(this));
    }

    protected void refreshAdapter() {
        // The first call creates the adapter and attaches it to the recycler view. Later calls
        // reuse it, pass the current items again and ask it to refresh.
        if (this.adapter == null) {
            this.adapter = new WallOfferGameAdapter(this.activity);
            this.adapter.setItems(this.items);
            this.refreshView.setAdapter(this.adapter);
            return;
        }
        this.adapter.setItems(this.items);
        this.adapter.refresh();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; other result codes, and a missing id extra that falls back to
        // -1, change nothing. requestCode is not checked.
        if (resultCode == -1) {
            int id = data.getIntExtra("id", -1);
            if (id != -1) {
                // Every item whose id matches is set to 3, and the adapter is refreshed once after
                // the loop.
                for (WallOfferGameItem item : this.items) {
                    if (item.id == id) {
                        item.isLikeGameIconClicked = 3;
                    }
                }
                if (this.adapter != null) {
                    this.adapter.refresh();
                }
            }
        }
    }

    public void loadData(boolean forceRefresh, boolean isLoadMore) {
        // The refresh indicator is switched on before the request and is not switched off in this
        // class.
        this.refreshView.setRefreshing(true);
        QDHttp http = new QDHttp();
        http.setForceRefresh(forceRefresh);
        QDLog.e(String.valueOf(Urls.getGameTaskListUrl(this.pageNo, 10, 515)));
        // The URL is built from pageNo at call time, so pageNo must hold the wanted page before
        // this call.
        http.get(this.activity, Urls.getGameTaskListUrl(this.pageNo, 10, 515), new WallOfferGameSplendidViewHttpCallback(this));
    }

    public void setCount(String count) {
        // Only the exact string 0 shows the zero-task message. Any other value, including null,
        // takes the else branch and is shown inside the sentence in #cb0b3e; null appears as the
        // text null.
        if ("0".equals(count)) {
            this.countText.setVisibility(View.VISIBLE);
            setFooterVisible(true);
            this.loaded = true;
            this.countText.setText(Html.fromHtml("<font color='#333333'>" + this.activity.getString(R.string.reward_wall_zero_task) + "</font>"));
        }else {
            this.loaded = true;
            setFooterVisible(true);
            this.countText.setVisibility(View.VISIBLE);
            // When nightModeState is 0, the surrounding text is drawn in #333333, and any other
            // value uses #f5f5f5. The zero-task message above always uses #333333.
            if (this.activity.nightModeState == 0)
                this.countText.setText(Html.fromHtml("<font color='#333333'>" + this.activity.getString(R.string.reward_wall_text1) + "</font><font color='#cb0b3e'>" + count + "</font><font color='#333333'>" + this.activity.getString(R.string.reward_wall_text2) + "</font>"));
            else {
                this.countText.setText(Html.fromHtml("<font color='#f5f5f5'>" + this.activity.getString(R.string.reward_wall_text1) + "</font><font color='#cb0b3e'>" + count + "</font><font color='#f5f5f5'>" + this.activity.getString(R.string.reward_wall_text2) + "</font>"));
            }
        }
    }

    private void setFooterVisible(boolean visible) {
        View footerView = null;
        if (this.adapter != null) {
            // The view shown or hidden here is whatever the adapter's getHeaderView returns.
            // Before refreshAdapter has created the adapter, this method changes nothing.
            footerView = this.adapter.getHeaderView();
        }
        if (footerView != null) {
            if (visible) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
    }
}

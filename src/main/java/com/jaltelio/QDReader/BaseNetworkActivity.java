/*
 * Template for screens that load content over the network. onCreate builds a shared frame with an
 * action bar and a QDRefreshRecyclerView, places the subclass layout from getContentLayoutId below
 * the action bar, then calls the subclass's applyTheme and, unless a load is already running,
 * loadData. The refresh view shows loading and errors, and showContent and showError swap which of
 * it and the subclass layout is visible. Because getNetworkListener returns a
 * BaseAutoRefreshListener, BaseActivity registers a connectivity receiver for every subclass.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.RefreshListener;
import com.jaltelio.QDReader.view.QDActionBarView;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

public abstract class BaseNetworkActivity extends BaseActivity {
    private RelativeLayout rootLayout;
    protected QDRefreshRecyclerView refreshRecyclerView;
    protected View emptyView;
    private QDActionBarView actionBarView;
    private LayoutInflater layoutInflater;

    public BaseNetworkActivity() {
        super();
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews runs before initContentLayout, so when a subclass's initViews runs no content
        // view has been set yet.
        layoutInflater = this.getLayoutInflater();

        initViews();
        initContentLayout();
    }

    private void initContentLayout() {
        // Inflated without a parent, so its layout params are set explicitly here.
        rootLayout = (RelativeLayout)layoutInflater.inflate(2130903046, null, false);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT));

        actionBarView = (QDActionBarView)rootLayout.findViewById(R.id.action_bar_view);
        // Must follow the findViewById above, since setupActionBar uses actionBarView.
        setupActionBar();

        refreshRecyclerView = (QDRefreshRecyclerView)rootLayout.findViewById(R.id.network_refresh_view);
        refreshRecyclerView.setOnRefreshListener(new BaseRefreshListener(this));
        // Holds the subclass's content layout, hidden until showContent. Inflating with rootLayout
        // as parent but attach false yields RelativeLayout.LayoutParams, which the cast below
        // relies on.
        emptyView = layoutInflater.inflate(getContentLayoutId(), rootLayout, false);
        emptyView.setVisibility(View.GONE);

        if (emptyView != null) {
            RelativeLayout.LayoutParams childLayoutParams = (RelativeLayout.LayoutParams)emptyView.getLayoutParams();
            // Positions the content below the action bar inside rootLayout.
            childLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_view);
            emptyView.setLayoutParams(childLayoutParams);
            rootLayout.addView(emptyView);
        }
        setContentView(rootLayout);

        // The subclass's applyTheme runs after setContentView, so it can find every view. It is a
        // different method from BaseActivity's private applyTheme, which already ran in
        // super.onCreate.
        applyTheme();

        // Starts the first load with the refresh indicator on, unless the refresh view reports
        // that a load is already in progress.
        if (!refreshRecyclerView.getIsLoading()) {
            refreshRecyclerView.setRefreshing(true);
            loadData();
        }
    }

    protected void initViews() {

    }

    protected NetworkErrorView createActionBarConfig() {
        return null;
    }

    /**
     * With a config, only the fields it sets are applied: a non-empty title or message, a level
     * other than -1, a non-null listener; no back-button listener is installed then. Without a
     * config, the back button gets BaseBackClickListener.
     */
    private void setupActionBar() {
        NetworkErrorView config = createActionBarConfig();

        if (config != null) {
            if (!TextUtils.isEmpty(config.getTitle())) {
                actionBarView.setTitle(config.getTitle());
            }
            if (!TextUtils.isEmpty(config.getMessage())) {
                actionBarView.setRightTextviewStr(config.getMessage());
            }
            if (config.getLevel() != -1) {
                actionBarView.setRightImageviewDrawable(config.getLevel());
            }
            if (config.getClickListener() != null) {
                actionBarView.setChildOnClickListener(config.getClickListener());
            }
        } else {
            actionBarView.setBackButtonOnClickListener(new BaseBackClickListener(this));
        }
    }

    /**
     * Shows the subclass layout and hides the refresh view; showError does the reverse.
     */
    public void showContent() {
        refreshRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showError(final String errorMessage) {
        emptyView.setVisibility(View.GONE);
        refreshRecyclerView.setVisibility(View.VISIBLE);

        // A null or empty message falls back to a string resource.
        if (TextUtils.isEmpty(errorMessage)) {
            refreshRecyclerView.setLoadingError(getString(2131165963));
        } else {
            refreshRecyclerView.setLoadingError(errorMessage);
        }
    }

    @Override
    protected RefreshListener getNetworkListener() {
        return new BaseAutoRefreshListener(this);
    }

    /**
     * Called once from initContentLayout, after setContentView.
     */
    protected abstract void applyTheme();

    protected abstract int getContentLayoutId();

    protected abstract void loadData();
}

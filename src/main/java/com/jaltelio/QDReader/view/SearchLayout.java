/*
 * Full-screen search page container for QDSearchActivity. The constructor casts its context to
 * that activity, copies clickFrom into sourceType, inflates layout_search and wires three
 * listeners. Result loads drive the filter toolbar, filter changes rerun the search with the
 * keyword, and visibility requests toggle the toolbar. The public methods forward keyword, type
 * and refresh requests to the inner SearchItemView.
 */
package com.jaltelio.QDReader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.QDSearchActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class SearchLayout extends RelativeLayout {
    private View contentView;
    QDSearchActivity activity;

    private SearchItemView searchItemView;
    QDSearchFilterToolBar filterToolBar;
    String sourceType = "";

    private LayoutInflater inflater;

    public SearchLayout(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // The cast throws ClassCastException for any context that is not a QDSearchActivity.
        activity = (QDSearchActivity) context;
        // Read before initViews, which checks sourceType to decide whether the results show books
        // only.
        sourceType = activity.clickFrom;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }


    @SuppressLint("InflateParams")
    private void initViews() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        // Inflated with attachToRoot true, so the returned view is this layout and the
        // findViewById calls search its new children.
        contentView = this.inflater.inflate(R.layout.layout_search, this, true);
        searchItemView = (SearchItemView) contentView.findViewById(R.id.searchItemView);

        // From CreateRecomBookListActivity the results show books only, which makes
        // SearchResultCallback skip the author entry.
        if ("CreateRecomBookListActivity".equals(sourceType))
            searchItemView.setShowBookOnly(true);
        filterToolBar = (QDSearchFilterToolBar) contentView.findViewById(R.id.filterToolBar);
        searchItemView.setOnSearchLoadListener(new FilterListenerImpl(this));
        filterToolBar.setOnChangedListener(new KeyWordChangeListenerImpl(this));
        searchItemView.setOnShowFilterViewListener(new FilterVisibilityListenerImpl(this));

        // The toolbar starts visible only for BookStoreFilter. Otherwise its starting visibility
        // comes from the layout XML.
        if (activity.clickFrom.equals("BookStoreFilter")) {
            filterToolBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Runs the search first, then gives the toolbar the current activity keyword, then hides the
     * keyboard.
     */
    public void search(String url) {
        searchItemView.search(url);
        filterToolBar.setKeyWord(activity.keyword);
        activity.hideKeyboard();
    }

    public void setKeyWord(String text) {
        // The keyword is stored on the activity even when searchItemView is null, because the
        // callbacks read it from there.
        activity.keyword = text;
        if (searchItemView != null)
            searchItemView.searchByKeyword(text);
    }

    public void setType(int type) {
        if (searchItemView != null)
            searchItemView.setSearchType(type);
    }

    public void refresh() {
        if (searchItemView != null)
            searchItemView.initScrollListener();
    }
}

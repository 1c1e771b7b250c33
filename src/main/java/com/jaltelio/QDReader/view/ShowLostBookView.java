/*
 * Shows a page of book cards in two columns inside a scroll view that supports pull-to-refresh.
 * createRecyclerView builds the scrollable content once. initViews binds the inflated children,
 * fills each column with four BookCardView slots and starts the first load. Each load goes through
 * setRefreshingInternal, which requests a banner list with refreshCallback and page 1 of the book
 * list with loadMoreCallback. The constructors cast the context, so the view can only be created
 * inside a ShowLostBookActivity.
 */
package com.jaltelio.QDReader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ShowLostBookActivity;
import com.jaltelio.QDReader.components.api.BookRequests;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.widget.QDScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowLostBookView extends QDRefreshRecyclerView
{
    View headerView;
    JSONArray bookList;
    LinearLayout leftColumn;
    LinearLayout rightColumn;
    View emptyView;
    View footerView;
    ShowLostBookActivity activity;
    /**
     * Both callbacks and both listeners are built in field initialisers with a reference to this
     * view, which runs before the constructor body sets activity.
     */
    QDHttpCallback refreshCallback = new ShowLostBookListCallback(this);
    QDHttpCallback loadMoreCallback = new ShowLostBookRecommendCallback(this);
    android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new ShowLostBookRefreshListener(this);
    View.OnClickListener clickListener = new ShowLostBookClickListener(this);
    /**
     * Either 0 or 10, recomputed from the site-type setting on every load and passed straight to
     * the book page request.
     */
    int siteType;
    JSONObject pageData;
    JSONObject bannerData;
    JSONArray recommendList;
    private QDScrollView scrollView;
    private View contentView;
    private TextView leftButton;
    private TextView rightButton;

    public ShowLostBookView(Context paramContext)
    {
        super(paramContext);
        this.activity = ((ShowLostBookActivity)paramContext);
    }

    public ShowLostBookView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.activity = ((ShowLostBookActivity)paramContext);
    }

    public ShowLostBookView(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
    {
        super(paramContext, paramAttributeSet, defStyle);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        this.activity = ((ShowLostBookActivity)paramContext);
    }

    /**
     * Only called after the API level 9 check in createRecyclerView; the annotation marks that
     * setOverScrollMode needs that level.
     */
    @TargetApi(9)
    private void initScrollListener()
    {
        // 2 == View.OVER_SCROLL_NEVER
        this.scrollView.setOverScrollMode(2);
    }

    @Override
    protected View createRecyclerView(Context paramContext)
    {
        // The scroll view and its content are built once and the same instance is returned on
        // later calls; inflating with a null root drops the layout's own root layout params.
        if (this.scrollView == null)
        {
            this.contentView = LayoutInflater.from(paramContext).inflate(2130903360, null);
            this.scrollView = new QDScrollView(paramContext);
            // Build.VERSION.SDK holds the API level as a string, so it is parsed before comparing
            // with 9 (GINGERBREAD).
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD)
            {
                initScrollListener();
            }
            this.scrollView.setVerticalFadingEdgeEnabled(false);
            this.scrollView.setVerticalScrollBarEnabled(false);
            this.scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.scrollView.addView(this.contentView);
        }
        return this.scrollView;
    }

    public void initViews()
    {
        setOnRefreshListener(this.refreshListener);
        this.headerView = findViewById(2131363442);
        this.footerView = findViewById(2131363443);
        this.emptyView = findViewById(2131363446);
        this.leftColumn = ((LinearLayout)findViewById(2131363444));
        this.rightColumn = ((LinearLayout)findViewById(2131363447));
        this.leftButton = ((TextView)findViewById(2131363445));
        this.rightButton = ((TextView)findViewById(2131363448));
        this.leftButton.setOnClickListener(this.clickListener);
        this.rightButton.setOnClickListener(this.clickListener);
        // One shared params object with weight 1 makes the four cards in a column share its space
        // equally along the column's orientation.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        for (int i = 0; i < 4; i++)
        {
            BookCardView localBookCardView2 = new BookCardView(this.activity);
            this.leftColumn.addView(localBookCardView2, localLayoutParams);
        }
        for (int j = 0; j < 4; j++)
        {
            BookCardView localBookCardView1 = new BookCardView(this.activity);
            this.rightColumn.addView(localBookCardView1, localLayoutParams);
        }
        // Passing false means not from cache: the spinner is shown and the page request gets true
        // as its fourth argument.
        setRefreshingInternal(false);
    }

    void openUrl(String url)
    {
        // Any failure in parsing or routing the URL is logged and swallowed, so a bad link does
        // nothing visible.
        try
        {
            Uri localUri = Uri.parse(url);
            UriRouter.handleUpdateConfig(this.activity, localUri);
        }
        catch (Exception localException)
        {
            QDLog.exception(localException);
        }
    }

    void setRefreshingInternal(boolean useCache)
    {
        if (!useCache)
            setRefreshing(true);
        // A setting of "0", which is also the default when unset, gives siteType 0 and any other
        // number gives 10; a non-numeric setting throws NumberFormatException out of this method.
        if (Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")).intValue() == 0)
            this.siteType = 0;
        else
            this.siteType = 10;
        // Both requests run on every load: the banner list reports to refreshCallback and page 1
        // of the book list to loadMoreCallback, with the cache flag inverted.
        BookRequests.getBannerList(this.activity, this.refreshCallback);
        BookRequests.getBookPage(this.activity, this.siteType, 1, !useCache, this.loadMoreCallback);
    }
}

/*
 * Pull-to-refresh container around a single QDRecyclerView, held in a FrameLayout together with
 * error and empty views that are inflated from ViewStubs the first time they are needed.
 * setRefreshing, showError and updateEmptyView switch which of list, error view and empty view is
 * visible. The load-more flags are kept here and copied into a LoadMoreAdapter whenever one is set
 * or a flag changes. A data observer is registered on the adapter and a scroll listener on the
 * list. Every constructor casts the context to BaseActivity, which also supplies the theme color
 * and the toast host.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.StyleableIds;
import com.jaltelio.QDReader.adapter.LoadMoreAdapter;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDSpeedLayoutManager;
import com.jaltelio.QDReader.widget.QDToast;

public class QDRefreshRecyclerView extends SwipeRefreshLayout {
    RecyclerView.OnScrollListener scrollListener;
    LoadMoreAdapter adapter;
    FrameLayout contentContainer;
    BaseActivity activity;
    SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Called through onLoadMore on every ACTION_DOWN that reaches dispatchTouchEvent.
     */
    OnLoadMoreListener dispatchTouchListener;
    QDRecyclerView recyclerView;
    /**
     * Load-more state is stored here so it survives adapter changes; setAdapter copies
     * loadMoreEnabled and loadMoreComplete into a LoadMoreAdapter.
     */
    boolean loadMoreEnabled;
    boolean loadMoreComplete;
    boolean loadingMore;
    /**
     * Passed to each QDSpeedLayoutManager created in createRecyclerView and setRowCount.
     */
    int rowCount = 1;
    ViewStub errorViewStub;
    ViewStub emptyDataStub;
    TextView emptyText;
    TextView emptyButton;
    View errorView;
    TextView errorRetryView;
    TextView errorLoginView;
    TextView errorTextView;
    QDImageView emptyImage;
    View emptyView;
    protected LayoutInflater layoutInflater;
    QDSpeedLayoutManager layoutManager;
    OnRecyclerScrollListener qdScrollListener;
    /**
     * The last decoration added by setDivider, remembered so removeDivider can take it off.
     */
    private ListDividerDecoration itemDecoration;
    /**
     * Adapter the dataObserver is registered with, kept so the observer can be unregistered when
     * the adapter is replaced.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> observedAdapter;
    private RecyclerView.AdapterDataObserver dataObserver;
    /**
     * When false, the settings action in the error view stays hidden and gets no click listener.
     */
    private boolean showErrorAction = true;
    private boolean lockInLast = false;
    private boolean pendingFirstLoad = true;
    private OnLoadingStateListener errorCallback;
    /**
     * Y of the last ACTION_DOWN; the vertical drag distance in onInterceptTouchEvent is measured
     * from here.
     */
    private float lastTouchY;

    OnRefreshListener loadMoreListener;

    /**
     * 空数据提醒文字
     */
    String emptyMessage = "暂无数据";
    /**
     * 空数据提醒图片
     */
    int emptyImageRes = 0;
    /**
     * 空数据提醒按钮
     */
    boolean emptyButtonVisible = false;

    public void setmIsEmpty(boolean mIsEmpty) {
        this.mIsEmpty = mIsEmpty;
    }

    boolean mIsEmpty = true;

    public QDRefreshRecyclerView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        activity = (BaseActivity) context;
        showErrorAction = true;
        initViews();
    }

    public QDRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        activity = (BaseActivity) context;

        // Index 0 of the QDRefreshView attributes sets showErrorAction, defaulting to true when
        // absent; the array is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.QDRefreshView);
        showErrorAction = a.getBoolean(0, true);
        a.recycle();
        initViews();
    }

    public void setDispatchTouchListener(OnLoadMoreListener listener) {
        this.dispatchTouchListener = listener;
    }

    /**
     * 给recyclerView调用
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        // Before the list exists the call applies to this layout itself; afterwards only the list
        // is affected.
        if(recyclerView!=null)
            recyclerView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        else
            super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);

    }

    /**
     * 是否锁定滚动到最后一行
     */
    public void setLockInLast(boolean lockInLast) {
        this.lockInLast = lockInLast;
        // The flag is also kept here because updateEmptyView reads it.
        if(recyclerView!=null)
            recyclerView.setLockInLast(lockInLast);
    }

    /**
     * Creates the list only once; every later call returns the same instance, which the visibility
     * switching elsewhere relies on. Inflating with a null root means the layout's own layout_
     * attributes are not applied.
     */
    protected View createRecyclerView(Context context){
        if(recyclerView==null) {
            recyclerView = (QDRecyclerView)LayoutInflater.from(context).inflate(R.layout.recycler_view,null);
            recyclerView.setVerticalScrollBarEnabled(false);
            recyclerView.setFadingEdgeLength(0);
            recyclerView.setHasFixedSize(false);
            layoutManager = new QDSpeedLayoutManager(context, rowCount);
            recyclerView.setLayoutManager(layoutManager);

        }
        return recyclerView;
    }

    public FrameLayout getFrameLayout(){
        return contentContainer;
    }

    /**
     * The list must be in the container before the container is added. The two stubs are only
     * created here; showError and updateEmptyView attach them to the container and inflate them on
     * first use.
     */
    private void initViews() {
        setColorSchemeColors(activity.getThemeColor(R.attr.pull_bar_color));
        layoutInflater = LayoutInflater.from(activity);

        contentContainer = new FrameLayout(activity);
        contentContainer.addView(createRecyclerView(activity));
        this.addView(contentContainer);
        errorViewStub = new ViewStub(activity);
        errorViewStub.setLayoutResource(R.layout.qd_error_data_view);
        emptyDataStub = new ViewStub(activity);
        emptyDataStub.setLayoutResource(R.layout.qd_empty_data_view);
    }

    /**
     * Calls the base spinner directly, skipping the view switching and the 200 ms delay of the
     * overridden setRefreshing.
     */
    final void startRefreshing(boolean refreshing) {

        super.setRefreshing(refreshing);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Fires before the event is dispatched, so the listener runs even if a child later
        // consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && dispatchTouchListener != null) {
            dispatchTouchListener.onLoadMore();
        }

        boolean ret = false;
        // Any exception thrown while dispatching is logged and the event reported as not handled
        // instead of propagating.
        try {
            ret = super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            QDLog.exception(ex);
        }

        return ret;
    }

    /**
     * Only a LoadMoreAdapter receives the stored load-more flags, so setLoadMoreEnable and
     * setLoadMoreComplete called earlier still take effect. The observer moves from the previous
     * adapter to the new one; passing null leaves no observer registered.
     */
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (adapter instanceof LoadMoreAdapter) {
            this.adapter = (LoadMoreAdapter) adapter;
            this.adapter.setLoadMoreEnabled(loadMoreEnabled);
            this.adapter.setLoadComplete(loadMoreComplete);
        }

        if(recyclerView!=null)
            recyclerView.setAdapter(adapter);

        // The empty view from the previous adapter is hidden until updateEmptyView decides again.
        if(emptyView!=null)
            emptyView.setVisibility(View.GONE);
        if (observedAdapter != null && dataObserver != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        observedAdapter = adapter;
        dataObserver = null;
        if (adapter != null) {
            dataObserver = new LoadMoreDataObserver(this);
            adapter.registerAdapterDataObserver(dataObserver);
        }

    }

    public RecyclerView.ViewHolder getViewHolder(View itemView){
        // A null view gives null without reaching the list.
        if(itemView==null) return null;
        return recyclerView.getChildViewHolder(itemView);
    }

    public LoadMoreAdapter getAdapter() {
        return adapter;
    }

    public int getFirstVisibleItemPosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getLastVisibleItemPosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Whether the list shows any content item; headers and the footer do not count.
     */
    public boolean hasContent() {
        RecyclerView.Adapter listAdapter = recyclerView != null ? recyclerView.getAdapter() : null;
        if (listAdapter instanceof LoadMoreAdapter) {
            return ((LoadMoreAdapter) listAdapter).getContentItemCount() > 0;
        }
        return listAdapter != null && listAdapter.getItemCount() > 0;
    }

    public void setProgressPosition(float scrollHeight) {

        // The spinner's end position is scrollHeight plus 64 dp, without scaling; at density 2 and
        // scrollHeight 100 this is 228 px.
        super.setProgressViewEndTarget(false, (int) (scrollHeight + 64.0f * getResources().getDisplayMetrics().density)
        );
    }

    public void clearDivider() {
        setDivider(-1);
    }

    /**
     * Each call replaces the previous decoration with a new one, kept for removeDivider.
     * clearDivider passes -1 here.
     */
    public void setDivider(int dividerHeight) {
        if(recyclerView==null) return;

        removeDivider();
        itemDecoration = new ListDividerDecoration(dividerHeight);
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void removeDivider() {
        if(recyclerView==null) return;
        if (itemDecoration!=null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
    }

    /**
     * Each call builds and installs a new layout manager with rowCount, then sets
     * HeaderSpanSizeLookup on it; the manager from createRecyclerView has no such lookup until
     * this is called.
     */
    public void setRowCount(int row) {
        rowCount = row;
        layoutManager = new QDSpeedLayoutManager(activity, rowCount);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
    }

    public int getRowCount() {
        return rowCount;
    }

    public void scrollToPosition(int position) {
        layoutManager.scrollToPosition(position);
    }

    /**
     * Returns the single list built by createRecyclerView.
     */
    protected View getScrollView() {

            View scrollView = null;

            scrollView = createRecyclerView(activity); // default recyclerView;

            return scrollView;
    }

    // Whether the content can still scroll up
    @Override
    public boolean canChildScrollUp() {
        // Older platforms check by hand: content can scroll up when children exist and either the
        // first visible item is past position 0 or the first child's top sits above the top
        // padding. Newer ones ask the view, where -1 means upward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (getScrollView() instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) getScrollView();
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else if(getScrollView() instanceof RecyclerView){
                final RecyclerView rv = (RecyclerView) getScrollView();
                return rv.getChildCount() > 0
                        && (getFirstVisibleItemPosition() > 0 || rv.getChildAt(0)
                        .getTop() < rv.getPaddingTop());
            } else {
                return getScrollView().getScrollY() > 0;
            }
        } else {
            return android.support.v4.view.ViewCompat.canScrollVertically(getScrollView(), -1);
        }
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Kept here as well as passed to the base class, so this class can still reach the
        // listener.
        refreshListener = listener;
    }

    public void setRefreshEnable(boolean enabled) {
        // A disabled SwipeRefreshLayout does not respond to the pull gesture.
        this.setEnabled(enabled);
    }

    /**
     * Reflects the last requested state, which is set at once even while the start of the spinner
     * is still delayed.
     */
    public boolean getIsLoading() {
        return refreshing;
    }
    protected boolean refreshing = false;
    @Override
    public void setRefreshing(boolean refreshing) {

        // Any refresh hides the error view and shows the list again; the empty view is hidden only
        // when refreshing starts, so stopping keeps it.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        if (refreshing && emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        View rv = createRecyclerView(activity);
        rv.setVisibility(View.VISIBLE);
        // Stopping takes effect at once; starting is posted 200 ms later through refreshRunnable,
        // while the flag changes immediately.
        this.refreshing = refreshing;
        if (!refreshing) {
            super.setRefreshing(refreshing);
        } else {
            postDelayed(refreshRunnable, 200);
        }
    }

    public void setLoadingError(String info) {
        showError(info,false);
    }

    Runnable refreshRunnable = new RefreshTask(this);

    /**
     * Notifies errorCallback with true first. When the list already has content and forceShowError
     * is false, only a long toast is shown and the list stays. For a LoadMoreAdapter headers and
     * footer do not count, so one with two headers and no items still gets the full error view.
     */
    public void showError(String info, boolean forceShowError) {
        if(errorCallback!=null){
            errorCallback.onLoadingStateChanged(true);
        }
        // This also hides any existing error view, which is shown again below.
        setRefreshing(false);

        if(recyclerView!=null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if(adapter!=null) {
                int itemCount = 0;
                if(adapter instanceof LoadMoreAdapter){
                    itemCount = ((LoadMoreAdapter) adapter).getContentItemCount();
                }else{
                    itemCount = adapter.getItemCount();
                }
                if (itemCount > 0&&!forceShowError) {
                    QDToast.Show(this.activity, info, Toast.LENGTH_LONG, DensityUtil.getToastOffset( this.activity));
                    return;
                }
            }
        }

        refreshing = false;
        // The stub is attached and inflated only the first time; inflating replaces it in the
        // container with the error layout.
        if (errorView == null) {
            contentContainer.addView(errorViewStub);
            errorView = errorViewStub.inflate();

            errorTextView = (TextView) errorView.findViewById(R.id.tv_error_refresh_text);

            errorRetryView = (TextView) errorView.findViewById(R.id.tv_error_refresh_retry);
            if (errorRetryView != null) {
                errorRetryView.setOnClickListener(new ClickRefreshListener(this));
            }
            errorLoginView = (TextView) errorView.findViewById(R.id.tv_error_go_setting);

            if (errorLoginView != null && showErrorAction) {
                errorLoginView.setOnClickListener(new OpenSettingsClickListener(this));
            }

        }

        // The settings action appears only with showErrorAction and when info equals the ErrorCode
        // message for -10004. The error layout must contain tv_error_go_setting, since it is used
        // here without a null check.
        if (showErrorAction) {
            if (ErrorCode.getResultMessage(-10004).equals(info)) {
                errorLoginView.setVisibility(View.VISIBLE);
            }else {
                errorLoginView.setVisibility(View.GONE);
            }
        }else {
            errorLoginView.setVisibility(View.GONE);
        }

        if (errorTextView != null) {
            errorTextView.setText(info);
        }

        errorView.setVisibility(View.VISIBLE);
        // The list is hidden while the error view is up; setRefreshing shows it again.
        View rv = createRecyclerView(activity);
        rv.setVisibility(View.GONE);
    }

    public boolean isErrorViewShown(){
        return errorView!=null&&errorView.getVisibility()==View.VISIBLE;
    }
    /**
     * INVISIBLE means the error view was never inflated, which differs from GONE once it has been
     * hidden.
     */
    public int getVisibilityOfResetView(){
        if (errorView!=null){
            return errorView.getVisibility();
        }
        return View.INVISIBLE;
    }

    /**
     * Stops refreshing, then decides emptiness: a LoadMoreAdapter counts content items only, any
     * other adapter its total count, and no adapter counts as not empty. Content hides the empty
     * view and tells errorCallback false.
     */
    public void updateEmptyView() {
        setRefreshing(false);
        boolean isEmpty = false;
        boolean hasHeader = false;
        if (recyclerView.getAdapter() != null) {
            if (recyclerView.getAdapter() instanceof LoadMoreAdapter) {
                LoadMoreAdapter loadMoreAdapter = (LoadMoreAdapter) recyclerView.getAdapter();
                if (loadMoreAdapter != null) {
                    hasHeader = loadMoreAdapter.getHeaderItemCount() != 0;
                    isEmpty = loadMoreAdapter.getContentItemCount() == 0;
                }
            } else {
                isEmpty = recyclerView.getAdapter().getItemCount() == 0;
            }
        }

        if (!isEmpty) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (errorCallback != null) {
                errorCallback.onLoadingStateChanged(false);
            }
        } else {
            // Inflated once from the stub; its text, image and button are refreshed from the
            // setEmptyView values on every empty result.
            if (emptyView == null) {
                contentContainer.addView(emptyDataStub);
                emptyView = emptyDataStub.inflate();

                emptyText = (TextView) emptyView.findViewById(R.id.tv_empty_refresh_text);
                emptyImage = (QDImageView) emptyView.findViewById(R.id.iv_empty_refresh_image);
                emptyButton = (TextView) emptyView.findViewById(R.id.tv_empty_refresh_button);
                emptyButton.setOnClickListener(new OpenMainGroupClickListener(this));
            }

            if (emptyText != null) {
                emptyText.setText(emptyMessage);
            }
            if(emptyImage != null){
                // Resource id 0 means no image, so the image view is hidden.
                if(emptyImageRes != 0){
                    emptyImage.setImageResource(emptyImageRes);
                    emptyImage.setVisibility(View.VISIBLE);
                }else {
                    emptyImage.setVisibility(View.GONE);
                }
            }
            if(emptyButton != null) {
                if (emptyButtonVisible) {
                    emptyButton.setVisibility(View.VISIBLE);
                } else {
                    emptyButton.setVisibility(View.GONE);
                }
            }
            emptyView.setVisibility(View.VISIBLE);
            // With headers the list stays visible beside the empty view so the headers remain on
            // screen; otherwise the list is hidden.
            if (recyclerView.getAdapter() instanceof LoadMoreAdapter && hasHeader)
                createRecyclerView(activity).setVisibility(View.VISIBLE);
            else
                createRecyclerView(activity).setVisibility(View.GONE);
        }
        // With lockInLast, a list already showing its last item is kept at the end: with 10 items
        // and item 9 visible it scrolls to 9.
        if(layoutManager != null && lockInLast &&  layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 ) {
            layoutManager.scrollToPosition(layoutManager.getItemCount() - 1 );
        }
    }

    /**
     * @param message 需要显示的文字，如果不显示，可以传null
     * @param imageResId 显示的图片，如果不显示，可以传0
     * @param displayButton 是否显示按钮
     */
    public void setEmptyView(String message, int imageResId, boolean displayButton){
        emptyImageRes = imageResId;
        emptyMessage = message;
        emptyButtonVisible = displayButton;
    }

    private void initScrollListener(){
        // One LoadMoreScrollListener serves both setLoadMoreListener and setOnQDScrollListener, so
        // it is attached once and only after the list exists.
        if(recyclerView!=null&&scrollListener==null) {
            scrollListener = new LoadMoreScrollListener(this);
            recyclerView.setOnScrollListener(scrollListener);
        }
    }
    /**
     * Setting a listener also turns load-more on and resets completion to false.
     */
    public void setLoadMoreListener(OnRefreshListener listener) {
        loadMoreListener = listener;
        initScrollListener();
        setLoadMoreEnable(true);
        setLoadMoreComplete(false);
    }

    public void setOnQDScrollListener(OnRecyclerScrollListener listener){
        qdScrollListener = listener;
        initScrollListener();
    }

    /**
     * The adapter is updated only if a LoadMoreAdapter was set; otherwise the flag waits for
     * setAdapter.
     */
    public void setLoadMoreComplete(boolean loadMoreComplete) {
        this.loadMoreComplete = loadMoreComplete;

        if (adapter != null) {
            adapter.setLoadComplete(this.loadMoreComplete);
        }
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        loadMoreEnabled = loadMoreEnable;
        if (adapter != null) {
            adapter.setLoadMoreEnabled(loadMoreEnabled);
        }
    }

    /**
     * False clears loadingMore; true does not set it here but tells the adapter to show its
     * loading state and redraws footer item 0.
     */
    final void setLoadMoring(boolean loadMoring) {
        if (!loadMoring) {
            loadingMore = false;
        }
        if (adapter != null) {
            adapter.setShowLoading(loadMoring);
            if (loadMoring) {
                adapter.notifyFooterItemChanged(0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Vertical drags of more than 10 px from the down point make the parent stop intercepting,
        // so the gesture stays with this view; up or cancel lets the parent intercept again.
        // Example: a move from y 100 down to y 111 passes the threshold.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        }
        else if(ev.getAction() == MotionEvent.ACTION_MOVE){
            if(Math.abs(ev.getY() - lastTouchY) > 10.0f ) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);

                    return super.onInterceptTouchEvent(ev);
                }
            }
        }
        else {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The callback receives true from showError and false when updateEmptyView finds content.
     */
    public void setErrorDataViewCallBack(OnLoadingStateListener errorDataViewCallBack) {
        this.errorCallback = errorDataViewCallBack;
    }

}

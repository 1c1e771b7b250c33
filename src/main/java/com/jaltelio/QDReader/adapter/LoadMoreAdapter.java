/*
 * Builds one RecyclerView adapter out of three consecutive sections (headers, content, and an
 * optional loading footer) and lets subclasses fill each through hooks that take section-relative
 * positions and view types. getItemCount asks the hooks for each section size and caches them;
 * getItemViewType, onBindViewHolder and the position helpers then map an adapter position to a
 * section using those cached sizes. Each section's types are shifted into their own band so
 * onCreateViewHolder can send them back to the matching create hook with the shift removed. The
 * footer appears only when load-more is on and content has at least ten items.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.bookitem.LoadingViewHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDLoadingMoreView;

/**
 * 加载更多列表
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 2000;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Section sizes cached by getItemCount; every position mapping reads these, so it reflects the
     * sizes at the last count.
     */
    private int contentCount;
    private int headerCount;
    private int footerCount;
    /**
     * Gates both whether the footer exists and whether its holder can be created; showLoading and
     * loadComplete only affect how it is drawn.
     */
    private boolean loadMoreEnabled = false;
    private boolean showLoading = false;
    private boolean loadComplete = false;

    protected LoadMoreAdapter(Context context) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        // Example: viewType 2001 fails the header and footer bands and reaches
        // createContentViewHolder with type 1; 1003 reaches createLoadMoreViewHolder with 3; 3000
        // or a negative value throws.
        if (viewType < 0 || viewType >= 1000) {
            if (viewType < 1000 || viewType >= 2000) {
                if (viewType < 2000 || viewType >= 3000)
                    throw new IllegalStateException("no method to create viewholder!!!");
                result = createContentViewHolder(parent, viewType - 2000);
            } else {
                result = createLoadMoreViewHolder(parent, viewType - 1000);
            }
        } else {
            result = createHeaderViewHolder(parent, viewType + 0);
        }
        // A null from any hook, such as the base header creator or the load-more creator while
        // disabled, ends in this exception.
        if (result == null)
            throw new IllegalStateException("you created viewholder is null ,recyclerview can't draw item!");
        return result;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example with 2 headers, 10 content items and a footer: position 1 binds header 1,
        // position 5 binds content 3, position 12 binds footer 0.
        if (this.headerCount > 0 && position < this.headerCount) {
            bindHeaderViewHolder(holder, position);
        } else if (this.contentCount > 0 && position - this.headerCount < this.contentCount) {
            bindContentViewHolder(holder, position - this.headerCount);
        } else {
            bindLoadMoreViewHolder(holder, position - this.headerCount - this.contentCount);
        }
    }

    public boolean isHeaderPosition(int position) {
        return headerCount > 0 && position < headerCount;
    }

    public boolean isFooterPosition(int position) {
        return footerCount > 0 && position - headerCount - contentCount >= 0 && position - headerCount - contentCount < footerCount;
    }

    @Override
    public final int getItemCount() {
        // Footer size depends on the content count through shouldShowLoadMore, so all three caches
        // are refreshed each time RecyclerView asks for the size.
        this.headerCount = getHeaderCount();
        this.contentCount = getContentCount();
        this.footerCount = getFooterCount();
        return this.headerCount + this.contentCount + this.footerCount;
    }

    /** 头部类型 0-999，底部 1000-1999，内容 2000-2999 */
    @Override
    public final int getItemViewType(int position) {
        if (this.headerCount > 0 && position < this.headerCount)
            return checkViewType(getHeaderViewType(position)) + 0;
        if (this.contentCount > 0 && position - this.headerCount < this.contentCount)
            return ITEM + checkViewType(getContentViewType(position - this.headerCount));
        return checkViewType(getFooterViewType(position - this.headerCount - this.contentCount)) + 1000;
    }

    private int checkViewType(int viewType) {
        // Subclass types must stay within 0–999 so adding 1000 or 2000 keeps each section in its
        // own band.
        if (viewType < 0 || viewType >= 1000)
            throw new IllegalStateException("viewType must be between 0 and 1000");
        return viewType;
    }

    protected abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    protected void bindLoadMoreViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.loadMoreEnabled && (holder instanceof LoadingViewHolder)) {
            LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
            // The loading view is hidden only when it is neither loading nor complete; either flag
            // makes it visible, and setLoadComplete then tells it which state to draw.
            if (!this.loadComplete && !this.showLoading) {
                loadingHolder.loadingView.setVisibility(View.GONE);
            } else {
                loadingHolder.loadingView.setVisibility(View.VISIBLE);
            }
            loadingHolder.loadingView.setLoadComplete(this.loadComplete);
        }
    }

    protected abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup parent, int viewType) {
        Object result;
        // With load-more off this yields null, which onCreateViewHolder rejects.
        if (!this.loadMoreEnabled) {
            result = null;
        } else {
            return new LoadingViewHolder((QDLoadingMoreView) this.inflater.inflate(2130903252, parent, false));
        }
        return (RecyclerView.ViewHolder) result;
    }

    protected abstract int getContentCount();

    protected int getContentViewType(int position) {
        return 0;
    }

    protected int getFooterCount() {
        if (shouldShowLoadMore())
            return 1;
        return 0;
    }

    protected int getFooterViewType(int position) {
        return 0;
    }

    protected int getHeaderCount() {
        return 0;
    }

    protected int getHeaderViewType(int position) {
        return 0;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public boolean shouldShowLoadMore() {
        boolean show = false;
        try {
            // The threshold is ten content items; an exception from a subclass's getContentCount
            // is logged and treated as no footer.
            if (this.loadMoreEnabled && getContentCount() >= 10)
                show = true;
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return show;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
        // The footer cache is updated before the redraw so the refresh starts from a matching
        // size.
        this.footerCount = getFooterCount();
        notifyDataSetChanged();
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        // Updates the cache but does not notify RecyclerView, so the change shows only at the next
        // refresh or bind.
        this.footerCount = getFooterCount();
    }

    public int getContentItemCount() {
        return getContentCount();
    }

    public int getHeaderItemCount() {
        return getHeaderCount();
    }

    public void notifyContentItemChanged(int position) {
        // Takes a content-relative index checked against the cached count; for example, with 2
        // headers, content item 3 is reported as adapter item 5.
        if (position < 0 || position >= this.contentCount)
            throw new IndexOutOfBoundsException("The given position " + position + " is not within the position bounds for content items [0 - " + (-1 + this.contentCount) + "].");
        notifyItemChanged(position + this.headerCount);
    }

    public void notifyFooterItemChanged(int position) {
        if (position < 0 || position >= this.footerCount)
            throw new IndexOutOfBoundsException("The given position " + position + " is not within the position bounds for footer items [0 - " + (-1 + this.footerCount) + "].");
        // The footer index is offset by both cached header and content counts.
        notifyItemChanged(position + this.headerCount + this.contentCount);
    }
}

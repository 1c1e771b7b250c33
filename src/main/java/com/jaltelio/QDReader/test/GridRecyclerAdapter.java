/*
 * Adapter for the grid test screen that reports one header plus as many content rows as the
 * activity's itemCount. Header and content rows both inflate the same topic_item layout. The
 * header shows a fixed label and each content row shows its position. Every content row shares one
 * RowToggleClickListener, which flips the row count of the activity's recycler view. Because
 * getContentCount reads itemCount on each call, GridLoadMoreListener only has to bump that field
 * and call notifyDataSetChanged.
 */
package com.jaltelio.QDReader.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.LoadMoreAdapter;
import com.jaltelio.QDReader.bookitem.TopicViewHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class GridRecyclerAdapter extends LoadMoreAdapter{

    final QDRefreshRecyclerGridViewTest test;

    protected GridRecyclerAdapter(QDRefreshRecyclerGridViewTest test, Context context) {
        super(context);
        this.test = test;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * One listener per adapter, reused for every bound row instead of being allocated on each
     * bind.
     */
    View.OnClickListener clickListener = new RowToggleClickListener(this);

    @Override
    protected int getHeaderCount() {
        return 1;
    }

    @Override
    protected int getContentCount() {
        // Read live from the activity rather than copied, so it follows every increment. The
        // activity starts it at 10.
        return test.itemCount;
    }

    @Override
    protected ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(inflater.inflate(R.layout.topic_item, parent, false));
    }

    @Override
    protected ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(inflater.inflate(R.layout.topic_item, parent, false));
    }

    @Override
    protected void bindHeaderViewHolder(ViewHolder holder, int position) {
        TopicViewHolder vh = (TopicViewHolder)holder;
        vh.nameView.setText("headerItem");
    }

    @Override
    protected void bindContentViewHolder(ViewHolder holder, int position) {
        TopicViewHolder vh = (TopicViewHolder) holder;
        vh.nameView.setText(String.valueOf(position));
        // Set again on every bind, so a recycled holder always points at the shared listener.
        vh.getContentView().setOnClickListener(clickListener);
    }
}

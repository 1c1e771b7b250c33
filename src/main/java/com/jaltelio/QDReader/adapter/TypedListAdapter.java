/*
 * Lists BookInfo items with no header, choosing one of two layouts per book. Books with a
 * non-empty picUrl use the icon layout with BookItemViewHolder; the rest use the category layout
 * with BookItemWithFlagViewHolder. getContentViewType and bindContentViewHolder apply the same
 * picUrl test, so the cast in bind matches the holder created for that type.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.BookItemViewHolder;
import com.jaltelio.QDReader.bookitem.BookItemWithFlagViewHolder;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.components.entity.BookInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

public class TypedListAdapter extends LoadMoreAdapter {

    private List<BookInfo> items;
    /**
     * Set to true in the constructor and not changed anywhere else, so every flag holder is built
     * with it true.
     */
    private boolean useCompactLayout;

    public TypedListAdapter(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        useCompactLayout = true;
    }

    /**
     * Stores the list by reference without notifying the adapter; a null list gives zero content
     * rows.
     */
    public void setItems(List<BookInfo> items) {
        this.items = items;
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getContentCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder bookHolder2 = null;

        // Inflated without a parent; any view type other than 0 or 1 returns null.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.bookicon_1_3, null);
            bookHolder2 = new BookItemViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.bookitem_for_category, null);
            bookHolder2 = new BookItemWithFlagViewHolder(view, useCompactLayout);
        }

        return bookHolder2;
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unlike getContentViewType, this indexes items with no null or bounds check, so position
        // must be a valid content index.
        BookInfo book = items.get(position);
        if (!"".equals(book.picUrl) && null != book.picUrl) {
            ((BookItemViewHolder) holder).bind(book);
        } else {
            ((BookItemWithFlagViewHolder) holder).bind(book);
        }
    }

    @Override
    protected int getContentViewType(int position) {

        int viewType = 0;

        // A null list or an out-of-range position falls back to type 0.
        if (items != null && position >= 0 && position < items.size()) {
            BookInfo book = items.get(position);

            // books with a cover picture use the icon layout
            if (!"".equals(book.picUrl) && book.picUrl != null) {
                viewType = 0;
            } else {
                viewType = 1;
            }
        }

        return viewType;
    }

}

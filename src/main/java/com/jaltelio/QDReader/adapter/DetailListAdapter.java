/*
 * Callers hand over the list with setItems and then call refresh, because setItems alone does not
 * notify the view. showCheck and the tag are passed into each new row holder.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.bookitem.DetailListBookHolder;
import com.jaltelio.QDReader.components.entity.BookGroupInfo;

import java.util.List;

/**
 * Adapter listing BookGroupInfo rows with no header. Every row uses DetailListBookHolder.
 */
public class DetailListAdapter extends LoadMoreAdapter {
   private BaseActivity activity;
   private List<BookGroupInfo> items;
   private boolean showCheck = true;
   private String tag = "";

   public DetailListAdapter(Context paramContext, String tag) {
      super(paramContext);
      // The context must be a BaseActivity, or this cast throws.
      this.activity = ((BaseActivity) paramContext);
      this.tag = tag;
   }

   public void refresh() {
      notifyDataSetChanged();
   }

   @Override
   protected void bindContentViewHolder(RecyclerView.ViewHolder paramBookItemHolder, int position) {
      ((DetailListBookHolder) paramBookItemHolder).bindBook(this.items.get(position));
   }

   @Override
   protected void bindHeaderViewHolder(RecyclerView.ViewHolder paramBookItemHolder, int position) {
   }

   @Override
   protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType) {
      // showCheck is read when a holder is created, so setShowCheck affects only holders created
      // after the call.
      return new DetailListBookHolder(this.inflater.inflate(2130903074, null), this.showCheck, this.tag);
   }

   @Override
   protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup paramViewGroup, int viewType) {
      return null;
   }

   @Override
   protected int getContentCount() {
      // A null list counts as empty, so the adapter can be attached before setItems is called.
      if (this.items == null) {
         return 0;
      }
      return this.items.size();
   }

   @Override
   protected int getHeaderCount() {
      return 0;
   }

   public void setItems(List<BookGroupInfo> paramList) {
      // The list is kept by reference, not copied, and no change notification is sent.
      this.items = paramList;
   }

   public void setShowCheck(boolean paramBo) {
      this.showCheck = paramBo;
   }
}

package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.entity.RecommendBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.bookitem.RecommendHolder;

import java.util.ArrayList;
import java.util.List;

public class RecommendBookAdapter extends LoadMoreAdapter
{

  BaseActivity activity;
  private List<RecommendBook> items;
  protected View headerView;
  private int screenWidth;
  private String fromTag;
  private int sourceType;
  
  /**
   * The context must be a BaseActivity. The screen width is read once here and is not updated
   * later.
   */
  public RecommendBookAdapter(Context context) {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    
    headerView = null;
    
    this.sourceType = 0;
    this.fromTag = "";
    
    this.activity = (BaseActivity) context;
    this.screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
  }
  
  /**
   * A null argument leaves an empty list. Otherwise the caller's list is used as is.
   */
  public void setItems(ArrayList<RecommendBook> items) {
    this.items = new ArrayList<RecommendBook>();
    
    if (items != null) {
      this.items = items;
    }
  }
  
  /**
   * Only holders created after this call pick up the new type, because the value is copied in at
   * creation.
   */
  public void setSourceType(int type) {
    this.sourceType = type;
  }
  
  @Override
  protected int getContentCount() {
    if (items != null) {
      return items.size();
    } else {
      return 0;
    }
  }
  
  @Override
  protected int getHeaderCount() {
    return headerView != null ? 1 : 0;
  }
  
  @Override
  protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
    return headerView != null ? new ItemViewHolder(headerView) : null;
  }
  
  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(2130903108, parent, false);
    
    // fromTag and screenWidth are fixed when the holder is created. fromTag is always empty here.
    RecommendHolder holder = new RecommendHolder(view, this.fromTag, this.screenWidth);
    holder.setSourceType(this.sourceType);
    return holder;
  }

  @Override
  protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
  }
  
  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
    RecommendHolder recHolder = (RecommendHolder)holder;
    // Nothing is bound for an empty list. Otherwise position must be below the list size.
    if (items != null && items.size() > 0) {
      recHolder.bindItem(items.get(position), position);
    }
  }


}

/*
 * Shows GroupInfoEntry items as RecommendListViewHolder cards inside a load-more list. The
 * constructor computes itemWidth once from the screen width, and each bind uses it as the
 * horizontal gap through item padding. setBookId stores an id that every bound holder receives.
 * setItems supplies the list that both binding and getContentCount read.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.entity.GroupInfoEntry;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.bookitem.RecommendListViewHolder;

import java.util.List;

public class BookShelfAdapter
  extends LoadMoreAdapter
{
  private long bookId;
  private Context context;
  private LayoutInflater layoutInflater;
  private List<GroupInfoEntry> items;
  private int itemWidth;
  
  public BookShelfAdapter(Context paramContext)
  {
    super(paramContext);
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
    this.context = paramContext;
    this.layoutInflater = LayoutInflater.from(this.context);
    computeItemWidth();
  }
  
  /**
   * Uses the AppConfig screen width. When that is not positive, it falls back to the display
   * width, but only if the context is a BaseActivity. The gap is the width left after two 21 dp
   * margins and four 69 dp items, divided by 3.
   */
  private void computeItemWidth()
  {
    int screenWidth = AppConfig.getInstance().getScreenWidth();
    int i = screenWidth;
    if (screenWidth <= 0)
    {
      i = screenWidth;
      if ((this.context instanceof BaseActivity)) {
        i = ((BaseActivity)this.context).getWindowManager().getDefaultDisplay().getWidth();
      }
    }
    // For example, at 1080 px, with dip2px giving 42 for 21 dp and 138 for 69 dp: 1080 - 84 - 552
    // = 444, and 444 / 3 = 148 px.
    this.itemWidth = (i - DensityUtil.dip2px(this.context, 21.0F) * 2 - DensityUtil.dip2px(this.context, 69.0F) * 4);
    this.itemWidth /= 3;
    // A non-positive result, such as when no usable width was found, falls back to 18 dp.
    if (this.itemWidth <= 0) {
      this.itemWidth = DensityUtil.dip2px(this.context, 18.0F);
    }
  }
  
  private GroupInfoEntry checkViewType(int position)
  {
    if ((this.items != null) && (this.items.size() > 0)) {
      return this.items.get(position);
    }
    return null;
  }
  
  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
    GroupInfoEntry localGroupInfoEntry = checkViewType(position);
    RecommendListViewHolder localRecommendListViewHolder = (RecommendListViewHolder)paramViewHolder;
    if (localGroupInfoEntry == null) {
      return;
    }
    localRecommendListViewHolder.setListId(this.bookId);
    if (StringUtils.isEmpty(localGroupInfoEntry.itemName)) {
      localRecommendListViewHolder.titleText.setText("");
    } else {
      localRecommendListViewHolder.titleText.setText(localGroupInfoEntry.itemName);
    }
    localRecommendListViewHolder.coverImage.setBookid(localGroupInfoEntry.itemId);
    // The first item gets a 21 dp left margin plus the gap on its right. A single-item list takes
    // this branch.
    if (position == 0)
    {
      localRecommendListViewHolder.itemView.setPadding(DensityUtil.dip2px(this.context, 21.0F), 0, this.itemWidth, 0);
      return;
    }
    // The last-item test compares with getItemCount() rather than getContentCount(). That row gets
    // only a 21 dp right margin, and middle rows get just the gap on the right.
    if (position == getItemCount() - 1)
    {
      localRecommendListViewHolder.itemView.setPadding(0, 0, DensityUtil.dip2px(this.context, 21.0F), 0);
      return;
    }
    localRecommendListViewHolder.itemView.setPadding(0, 0, this.itemWidth, 0);
  }
  
  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    View view = this.layoutInflater.inflate(2130903312, paramViewGroup, false);
    return new RecommendListViewHolder(view, this.context);
  }
  
  @Override
  protected int getContentCount()
  {
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  public void setBookId(long bookId)
  {
    this.bookId = bookId;
  }
  
  public void setItems(List<GroupInfoEntry> paramList)
  {
    this.items = paramList;
  }
}

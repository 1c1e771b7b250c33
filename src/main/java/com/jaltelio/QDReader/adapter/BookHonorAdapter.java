/*
 * Shows honor badges in two sections of a load-more list. Header rows come from firstItems and
 * content rows from secondItems, and each section's count is its list size. Header rows carry a
 * cover, title, subtitle and formatted time. Content rows carry a title and formatted time.
 * setShowFirst and setSecondItems only change state, and refresh() redraws the list afterwards.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BookHonorListActivity;
import com.jaltelio.QDReader.components.entity.HonorBadge;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.util.List;

public class BookHonorAdapter
  extends LoadMoreAdapter
{
  private BookHonorListActivity activity;
  private List<HonorBadge> firstItems;
  private boolean showFirst = true;
  private List<HonorBadge> secondItems;
  
  public BookHonorAdapter(Context paramContext, List<HonorBadge> paramList1, List<HonorBadge> paramList2)
  {
    super(paramContext);
    // The cast throws ClassCastException unless the context is a BookHonorListActivity.
    this.activity = ((BookHonorListActivity)paramContext);
    this.firstItems = paramList1;
    this.secondItems = paramList2;
  }
  
  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
    TwoLineHolder holder = (TwoLineHolder)paramViewHolder;
    HonorBadge localHonorBadge;
    // A position past the last index of secondItems, or a null list, leaves the holder unbound.
    if ((this.secondItems != null) && (this.secondItems.size() - 1 >= position))
    {
      localHonorBadge = this.secondItems.get(position);
      holder.titleView.setText(localHonorBadge.title);
      holder.subtitleView.setText(StringUtils.formatDateTime(Long.valueOf(localHonorBadge.time).longValue()));
    }
  }
  
  @Override
  protected void bindHeaderViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
    BookItemViewHolder holder = (BookItemViewHolder)paramViewHolder;
    // Returns before the visibility logic when firstItems is null or position is out of range.
    if ((this.firstItems == null) || (this.firstItems.size() - 1 < position)) {
      return;
    }
    // With showFirst false, each header row is collapsed with GONE rather than removed, so
    // getHeaderCount still counts every entry.
    if (!this.showFirst)
    {
      holder.layout.setVisibility(View.GONE);
      return;
    }
    holder.layout.setVisibility(View.VISIBLE);
    HonorBadge localHonorBadge = this.firstItems.get(position);
    holder.coverImage.setImageURI(Uri.parse(localHonorBadge.icon));
    holder.nameText.setText(localHonorBadge.title);
    holder.dateText.setText(localHonorBadge.subTitle);
    holder.infoText.setText(StringUtils.formatDateTime(Long.valueOf(localHonorBadge.time).longValue()));
    // Only the last header row hides its divider and shows the more view; the others do the
    // reverse. For example, with 3 headers, position 2 is the last.
    if (position == this.firstItems.size() - 1)
    {
      holder.dividerView.setVisibility(View.GONE);
      holder.moreView.setVisibility(View.VISIBLE);
      return;
    }
    holder.dividerView.setVisibility(View.VISIBLE);
    holder.moreView.setVisibility(View.GONE);
  }
  
  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    View view = this.inflater.inflate(2130903075, null);
    return new TwoLineHolder(view);
  }
  
  @Override
  protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    View view = this.inflater.inflate(2130903077, null);
    // Uses the base adapter's inflater with a null root, and hands this adapter to the holder.
    return new BookItemViewHolder(this, view);
  }
  
  @Override
  protected int getContentCount()
  {
    if (this.secondItems == null) {
      return 0;
    }
    return this.secondItems.size();
  }
  
  @Override
  protected int getHeaderCount()
  {
    if (this.firstItems == null) {
      return 0;
    }
    return this.firstItems.size();
  }
  
  /**
   * Needed after setSecondItems or setShowFirst, since neither setter notifies the list itself.
   */
  public void refresh()
  {
    notifyDataSetChanged();
  }
  
  public void setSecondItems(List<HonorBadge> paramList)
  {
    this.secondItems = paramList;
  }
  
  public void setShowFirst(boolean showFirst)
  {
    this.showFirst = showFirst;
  }
}

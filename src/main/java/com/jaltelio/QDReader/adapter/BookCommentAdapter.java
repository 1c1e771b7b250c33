/*
 * Shows a list of GroupInfo entries as RecomBookListHolder rows inside a load-more list. The
 * caller hands over the list with setItems, and the base adapter asks getContentCount for the row
 * count. Each bind copies the entry's info, books and counts into the holder. It then chooses the
 * title background from sortOrder and the collect icon from groupType and count.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.components.entity.GroupInfo;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.bookitem.RecomBookListHolder;

import java.util.List;

public class BookCommentAdapter
  extends LoadMoreAdapter
{
  private Context context;
  private LayoutInflater layoutInflater;
  private List<GroupInfo> items;
  
  public BookCommentAdapter(Context paramContext)
  {
    super(paramContext);
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
    this.context = paramContext;
    this.layoutInflater = LayoutInflater.from(this.context);
  }
  
  /**
   * Returns null only when the list is null or empty. Position is not range-checked, so callers
   * must keep it below getContentCount().
   */
  private GroupInfo checkViewType(int position)
  {
    if ((this.items != null) && (this.items.size() > 0)) {
      return this.items.get(position);
    }
    return null;
  }
  
  @Override
  protected void bindContentViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
    GroupInfo localGroupInfo = checkViewType(position);
    RecomBookListHolder holder = (RecomBookListHolder)paramViewHolder;
    // A null entry returns early and leaves the holder showing whatever it was last bound to.
    if (localGroupInfo == null) {
      return;
    }
    holder.setBookListInfo(localGroupInfo);
    holder.setBooks(localGroupInfo.items);
    holder.setCollectCount(localGroupInfo.parentId);
    // sortOrder 0, 1 and any value other than 2 or 3 share one background resource. Only 2 and 3
    // get their own.
    if (localGroupInfo.sortOrder == 0) {
      holder.titleView.setBackgroundResource(2130837564);
    } else if (localGroupInfo.sortOrder == 1) {
      holder.titleView.setBackgroundResource(2130837564);
    } else if (localGroupInfo.sortOrder == 2) {
      holder.titleView.setBackgroundResource(2130837563);
    } else if (localGroupInfo.sortOrder == 3) {
      holder.titleView.setBackgroundResource(2130837565);
    } else {
      holder.titleView.setBackgroundResource(2130837564);
    }
    holder.descView.setText(localGroupInfo.title);
    // For example, a parentId of 12 displays "12" followed by the text of the string resource.
    holder.countView.setText(Long.toString(localGroupInfo.parentId) + this.context.getString(2131166288));
    holder.subtitleView.setText(localGroupInfo.url);
    // An empty icon sets an empty string rather than skipping the call, so a reused holder does
    // not keep the previous row's text.
    if (!StringUtils.isEmpty(localGroupInfo.icon)) {
      holder.moreView.setText(localGroupInfo.icon);
    } else {
      holder.moreView.setText("");
    }
    holder.bind(localGroupInfo.groupType, localGroupInfo.count, localGroupInfo.groupId);
    holder.refreshBooks();
    // For groupType 1, the icon depends on whether count is exactly 1. Every other groupType gets
    // a third icon whatever the count.
    if (localGroupInfo.groupType == 1)
    {
      if (localGroupInfo.count == 1) {
        holder.collectIcon.setImageResource(2130837644);
      } else {
        holder.collectIcon.setImageResource(2130837645);
      }
    }
    else
    {
      holder.collectIcon.setImageResource(2130837643);
    }
  }
  
  @Override
  protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    // Inflated with a null root, so the layout's own root layout parameters are not applied.
    View view = this.layoutInflater.inflate(2130903317, null);
    return new RecomBookListHolder(this.context, view);
  }
  
  @Override
  protected int getContentCount()
  {
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  /**
   * Stores the caller's list reference without notifying; the caller must trigger a refresh
   * afterwards.
   */
  public void setItems(List<GroupInfo> paramList)
  {
    this.items = paramList;
  }
}

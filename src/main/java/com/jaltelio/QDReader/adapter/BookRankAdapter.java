/*
 * Fills a ListView with RewardUser rows, each showing a circular avatar, an icon chosen by
 * fameType and a nickname. Rows are reused: a BookRankHolder is stored as the view's tag on first
 * inflation and read back on later calls. The list reference comes from setItems, and getCount and
 * getItem both read that same list.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.RewardUser;
import com.jaltelio.QDReader.widget.QDImageView;

import java.util.List;

public class BookRankAdapter
  extends BaseAdapter
{
  private Context context;
  protected LayoutInflater inflater;
  private List<RewardUser> items;
  
  @Override
  public Object getItem(int position)
  {
    return getRewardUser(position);
  }
  
  public BookRankAdapter(Context paramContext)
  {
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  @Override
  public int getCount()
  {
    if (this.items != null) {
      return this.items.size();
    }
    return 0;
  }
  
  /**
   * Returns null when no list has been set. Otherwise position must be within the list's bounds.
   */
  public RewardUser getRewardUser(int position)
  {
    if (this.items != null) {
      return this.items.get(position);
    }
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    // The row id is just the position, so ids are not stable if the list changes.
    return position;
  }
  
  @Override
  public View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    BookRankHolder holder;
    // A null convert view is inflated and given a new holder as its tag. A reused view gets its
    // holder back from the tag, so the findViewById lookups run once per view.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(2130903176, null);
      holder = new BookRankHolder();
      holder.coverView = ((QDImageView)paramView.findViewById(2131362620));
      holder.iconView = ((ImageView)paramView.findViewById(2131362621));
      holder.nameView = ((TextView)paramView.findViewById(2131362622));
      paramView.setTag(holder);
    }
    else
    {
      holder = (BookRankHolder)paramView.getTag();
    }
    RewardUser localRewardUser = getRewardUser(position);
    if (localRewardUser != null)
    {
      holder.coverView.setCircle();
      holder.coverView.loadImage(localRewardUser.imageUrl, 2130837710, 2130837710);
      // fameType values 1 to 5 each select their own icon resource. Any other value leaves
      // iconView untouched.
      if (localRewardUser.fameType == 1) {
        holder.iconView.setImageResource(2130838059);
      } else if (localRewardUser.fameType == 2) {
        holder.iconView.setImageResource(2130838060);
      } else if (localRewardUser.fameType == 3) {
        holder.iconView.setImageResource(2130838058);
      } else if (localRewardUser.fameType == 4) {
        holder.iconView.setImageResource(2130838057);
      } else if (localRewardUser.fameType == 5) {
        holder.iconView.setImageResource(2130838061);
      }
      holder.nameView.setText(localRewardUser.nickName);
    }
    return paramView;
  }
  
  public void setItems(List<RewardUser> paramList)
  {
    this.items = paramList;
  }
}

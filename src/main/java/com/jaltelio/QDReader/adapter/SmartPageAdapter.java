/*
 * Builds a card page in a RecyclerView from a list of SmartCardData, where each card's type field
 * picks the holder class. Holders receive statTag, and some also receive pageName or the recycler
 * view, when they are created. setData must therefore run before holders are made for its values
 * to reach them. The most recent banner holder is kept so that onPageShow and onPageHide can
 * control its auto-scroll.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.BookStoreSmartActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.SmartCardData;
import com.jaltelio.QDReader.bookitem.AdBookHolder;
import com.jaltelio.QDReader.bookitem.BannerHolder;
import com.jaltelio.QDReader.bookitem.BaseCardHolder;
import com.jaltelio.QDReader.bookitem.DismissableItemHolder;
import com.jaltelio.QDReader.bookitem.FourImageHolder;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.bookitem.RecommendGroupHolder;
import com.jaltelio.QDReader.bookitem.SingleBookHolder;
import com.jaltelio.QDReader.bookitem.TitleViewHolder;

import java.util.ArrayList;

public class SmartPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  ArrayList<SmartCardData> items;
  Context context;
  LayoutInflater inflater;
  QDRefreshRecyclerView recyclerView;
  /**
   * Stays "notMain" unless setData sees a MainGroupActivity context, and it is never reset once
   * changed.
   */
  private String pageName = "notMain";
  /**
   * Null until setData runs.
   */
  public String statTag = null;
  /**
   * Only the most recently created banner holder is kept; earlier ones are no longer reachable
   * from here.
   */
  private BannerHolder firstHolder;

  public SmartPageAdapter(Context paramContext, QDRefreshRecyclerView paramQDRefreshRecyclerView)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    this.recyclerView = paramQDRefreshRecyclerView;
  }

  @Override
  public int getItemCount()
  {
    if (this.items != null)
      return this.items.size();
    return 0;
  }

  @Override
  public int getItemViewType(int position)
  {
    // A missing list or out-of-range position yields type 0, which onCreateViewHolder turns into
    // an empty placeholder View.
    if ((this.items != null) && (position >= 0) && (position < this.items.size()))
      return this.items.get(position).type;
    return 0;
  }

  /**
   * Calls startAutoScroll on the stored banner holder, and does nothing before a type 1 card has
   * been created.
   */
  public void onPageHide()
  {
      if (this.firstHolder != null)
      {
          this.firstHolder.startAutoScroll();
      }
  }

  /**
   * Calls stopAutoScroll on the stored banner holder, and does nothing before a type 1 card has
   * been created.
   */
  public void onPageShow()
  {
      if (this.firstHolder != null)
      {
          this.firstHolder.stopAutoScroll();
      }
  }

  /**
   * Only swaps the list and does not notify. The statTag argument is used only for a
   * BookStoreSmartActivity context, and every other context gets "qd_B".
   */
  public void setData(ArrayList<SmartCardData> paramArrayList, String statTag)
  {
      this.items = paramArrayList;
      if (this.context instanceof MainGroupActivity)
          this.pageName = "MainGroupActivity";
      if (this.context instanceof BookStoreSmartActivity)
          this.statTag = statTag;
      else
          this.statTag = "qd_B";
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int viewType)
  {
      ItemViewHolder locItemViewHolder;

      // Types 1 to 7 each map to one holder class, and any other type gets an empty View wrapped
      // in an ItemViewHolder.
      if (viewType == 1)
      {
          View localView1 = this.inflater.inflate(2130903115, null);
          // Each holder receives the statTag reference current at creation, so a later setData
          // does not change tags in holders that already exist.
          this.firstHolder = new BannerHolder(localView1, this.statTag, this.recyclerView, this.pageName);
          locItemViewHolder = this.firstHolder;
      }

      else if (viewType == 2)
      {
          View localView2 = this.inflater.inflate(2130903116, null);
          locItemViewHolder = new DismissableItemHolder(localView2, this.statTag, this.pageName);
      }
      else if (viewType == 3)
      {
          View localView3 = this.inflater.inflate(2130903114, null);
          locItemViewHolder = new TitleViewHolder(localView3, this.statTag);
      }
      else if (viewType == 4)
      {
          View localView4 = this.inflater.inflate(2130903111, null);
          locItemViewHolder = new SingleBookHolder(localView4, this.statTag);
      }
      else if (viewType == 5)
      {
          View localView5 = this.inflater.inflate(2130903112, null);
          locItemViewHolder = new RecommendGroupHolder(localView5, this.statTag, this.recyclerView);
      }
      else if (viewType == 6)
      {
          View localView6 = this.inflater.inflate(2130903110, null);
          locItemViewHolder = new AdBookHolder(localView6, this.statTag);
      }
      else if (viewType == 7)
      {
          View localView7 = this.inflater.inflate(2130903117, null);
          locItemViewHolder = new FourImageHolder(localView7, this.statTag);
      }
      else
      {
          View localView8 = new View(this.context);
          locItemViewHolder = new ItemViewHolder(localView8);
      }

      return locItemViewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
      BaseCardHolder localBaseCardHolder;
      // A null card is not bound, leaving the recycled holder showing its previous content.
      SmartCardData localSmartCardData = this.items.get(position);
      if (localSmartCardData != null)
      {
          localBaseCardHolder = (BaseCardHolder)paramViewHolder;
          // bind stores the card and position first, and bindData then fills the views.
          localBaseCardHolder.bind(localSmartCardData, position);
          localBaseCardHolder.bindData();
      }
  }
}

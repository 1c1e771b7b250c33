/*
 * Lists offer-wall game items and opens a detail screen when a row's action area is tapped.
 * Binding fills each WallOfferGameViewHolder from the item at its position and stores that
 * position as a tag on the action and button layouts. onClick reads the tag back, and openDetail
 * looks up the item again in the same list. Callers replace the list with setItems and then call
 * refresh.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.WallOfferGameDetailActivity;
import com.jaltelio.QDReader.WallOfferGameMainActivity;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.view.WallOfferGameItem;

import java.util.List;

public class WallOfferGameAdapter extends LoadMoreAdapter implements View.OnClickListener {
   private WallOfferGameMainActivity activity;
   private List<WallOfferGameItem> items;
   private TextView headerView;

   public WallOfferGameAdapter(Context paramContext) {
      super(paramContext);
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
      // The context must be a WallOfferGameMainActivity, because tracking and
      // startActivityForResult go through it.
      this.activity = (WallOfferGameMainActivity) paramContext;
   }

   /**
    * position is a content position taken from a row tag. The detail screen's result comes back to
    * the activity under request code 112.
    */
   private void openDetail(int position) {
      this.activity.trackEvent("qd_D18", false);
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity, WallOfferGameDetailActivity.class);
      localIntent.putExtra("id", this.items.get(position).bagId);
      this.activity.startActivityForResult(localIntent, 112);
   }

   public void refresh() {
      notifyDataSetChanged();
   }

   @Override
   protected void bindContentViewHolder(RecyclerView.ViewHolder paramBookItemHolder, int position) {
      WallOfferGameViewHolder localWallOfferGameViewHolder = (WallOfferGameViewHolder) paramBookItemHolder;
      // checkViewType returns null when no list is set; when a list is present, an out-of-range
      // position throws instead.
      WallOfferGameItem localWallOfferGameItem = checkViewType(position);
      if (localWallOfferGameItem != null) {
         localWallOfferGameViewHolder.coverImage.setImageUrl(localWallOfferGameItem.iconUrl);
         localWallOfferGameViewHolder.titleText.setText(localWallOfferGameItem.name);
         localWallOfferGameViewHolder.subtitleText.setText(localWallOfferGameItem.introduction);
         localWallOfferGameViewHolder.buttonLayout.setTag(Integer.valueOf(position));
         // Stage 3 shows a fixed resource text and clears the status. Every other stage shows
         // woodPrize as text and picks a status string by prizeType.
         if (localWallOfferGameItem.stage == 3) {
            localWallOfferGameViewHolder.priceText.setText(2131166543);
            localWallOfferGameViewHolder.statusText.setText("");
         } else {
            localWallOfferGameViewHolder.priceText.setText("" + localWallOfferGameItem.woodPrize);
            // Types 5 and 6 share one string. An unknown type leaves the status text as it was,
            // which on a recycled row is the earlier item's text.
            switch (localWallOfferGameItem.prizeType) {
               case 1:
                  localWallOfferGameViewHolder.statusText.setText(2131166559);
                  break;
               case 2:
                  localWallOfferGameViewHolder.statusText.setText(2131165844);
                  break;
               case 3:
                  localWallOfferGameViewHolder.statusText.setText(2131165849);
                  break;
               case 4:
                  localWallOfferGameViewHolder.statusText.setText(2131165473);
                  break;
               case 5:
               case 6:
                  localWallOfferGameViewHolder.statusText.setText(2131165686);
                  break;
               default:
                  break;
            }
         }
         // The adapter itself is the click listener, so every row shares one handler that tells
         // rows apart only by this tag.
         localWallOfferGameViewHolder.actionLayout.setTag(Integer.valueOf(position));
         localWallOfferGameViewHolder.actionLayout.setOnClickListener(this);
      }
   }

   @Override
   protected void bindHeaderViewHolder(RecyclerView.ViewHolder paramBookItemHolder, int position) {
   }

   public WallOfferGameItem checkViewType(int position) {
      if (this.items != null) {
         return this.items.get(position);
      }
      return null;
   }

   @Override
   protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup paramViewGroup, int viewType) {
      return new WallOfferGameViewHolder(this, this.inflater.inflate(2130903408, null));
   }

   @Override
   protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup paramViewGroup, int viewType) {
      // The header is a plain TextView 39dp tall, kept in headerView so that getHeaderView can
      // return it.
      this.headerView = new TextView(this.activity);
      this.headerView.setHeight(DensityUtil.dip2px(this.activity, 39.0F));
      return new ItemViewHolder(this.headerView);
   }

   @Override
   protected int getContentCount() {
      if (this.items == null) {
         return 0;
      }
      return this.items.size();
   }

   /**
    * Returns null until createHeaderViewHolder has run.
    */
   public View getHeaderView() {
      if (this.headerView != null) {
         return this.headerView;
      }
      return null;
   }

   @Override
   protected int getHeaderCount() {
      return 0;
   }

   @Override
   public void onClick(View paramView) {
      // Only taps on the view with the actionLayout ID open details; any other ID, including the
      // button layout's, does nothing.
      if (paramView.getId() != 2131361875 && paramView.getId() == 2131363682) {
         openDetail(((Integer) paramView.getTag()).intValue());
      }
   }

   public void setItems(List<WallOfferGameItem> paramList) {
      this.items = paramList;
   }
}

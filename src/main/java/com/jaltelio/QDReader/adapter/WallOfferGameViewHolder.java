/*
 * Caches the child views of one offer-wall game row. They are looked up once from the inflated
 * row, so WallOfferGameAdapter can fill them on each bind.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class WallOfferGameViewHolder extends ItemViewHolder {
   final WallOfferGameAdapter adapter;
   public RelativeLayout actionLayout;
   public RelativeLayout buttonLayout;
   public QDImageView coverImage;
   public TextView priceText;
   public TextView statusText;
   public TextView subtitleText;
   public TextView titleText;

   public WallOfferGameViewHolder(WallOfferGameAdapter paramBookAdapter, View paramView) {
      super(paramView);
      this.adapter = paramBookAdapter;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
      // actionLayout's ID is the one WallOfferGameAdapter.onClick accepts, and buttonLayout's is
      // one it ignores, so only actionLayout opens details. If the layout lacks one of these IDs,
      // that field is null.
      this.actionLayout = ((RelativeLayout) paramView.findViewById(2131363682));
      this.coverImage = ((QDImageView) paramView.findViewById(2131362976));
      this.titleText = ((TextView) paramView.findViewById(2131362468));
      this.subtitleText = ((TextView) paramView.findViewById(2131362841));
      this.buttonLayout = ((RelativeLayout) paramView.findViewById(2131361875));
      this.priceText = ((TextView) paramView.findViewById(2131363674));
      this.statusText = ((TextView) paramView.findViewById(2131363675));
   }
}

/*
 * Forwards a swipe-to-refresh pull on the weekly book view to the view's setRefreshingInternal
 * with true. The listener keeps no state beyond the view reference.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MissBookWeekFieldRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
   final MissBookWeekView outer;

   MissBookWeekFieldRefreshListener(MissBookWeekView missBookWeekView) {
      this.outer = missBookWeekView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void onRefresh() {
      this.outer.setRefreshingInternal(true);
   }
}

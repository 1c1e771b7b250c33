/*
 * Fills the top fan view from loaded reward users. The list becomes the view's fansList, the grid
 * gets one column per user, and the adapter receives the items and is told to redraw. The book and
 * summary callbacks do nothing, and errors are only logged.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.components.api.BookDataListener;
import com.jaltelio.QDReader.components.entity.RankInfo;
import com.jaltelio.QDReader.components.entity.RankUserInfo;
import com.jaltelio.QDReader.components.entity.RewardUser;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.List;

class FanciTopDataCallback implements BookDataListener {
   final QDFanciTopView outer;

   FanciTopDataCallback(QDFanciTopView paramQDFanciTopView) {
      this.outer = paramQDFanciTopView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void onBookLoaded(RankInfo paramRankInfo) {
   }

   @Override
   public void onDetailsLoaded(List<RewardUser> paramList) {
      // A null or empty list hides the whole view and leaves the previous fansList and adapter
      // contents in place.
      if ((paramList == null) || (paramList.size() == 0)) {
         this.outer.setVisibility(View.GONE);
         return;
      }
      this.outer.setVisibility(View.VISIBLE);
      this.outer.fansList = paramList;
      // One column per entry lays all users out in a single row; for example, 4 users give 4
      // columns.
      this.outer.gridView.setNumColumns(this.outer.fansList.size());
      this.outer.adapter.setItems(this.outer.fansList);
      this.outer.adapter.notifyDataSetChanged();
   }

   @Override
   public void onError(String message) {
      QDLog.d("loaddata error" + message);
   }

   @Override
   public void onFailure(String message) {
      QDLog.d("loaddata fail" + message);
   }

   @Override
   public void onSummariesLoaded(List<RankUserInfo> paramList) {
   }
}

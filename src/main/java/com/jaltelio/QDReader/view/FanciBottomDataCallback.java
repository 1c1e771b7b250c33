/*
 * Receives book rank data for the bottom fan view. A loaded RankInfo replaces the view's fanciInfo
 * and triggers refreshView. Errors and failures are only logged through QDLog, and the detail and
 * summary callbacks do nothing.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.BookDataListener;
import com.jaltelio.QDReader.components.entity.RankInfo;
import com.jaltelio.QDReader.components.entity.RankUserInfo;
import com.jaltelio.QDReader.components.entity.RewardUser;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.List;

class FanciBottomDataCallback implements BookDataListener {
   final QDFanciBottomView outer;

   FanciBottomDataCallback(QDFanciBottomView paramQDFanciBottomView) {
      this.outer = paramQDFanciBottomView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void onBookLoaded(RankInfo paramRankInfo) {
      // A null result keeps the previous fanciInfo, but refreshView still runs, so the view
      // redraws with the data it already held.
      if (paramRankInfo != null)
         this.outer.fanciInfo = paramRankInfo;
      this.outer.refreshView();
   }

   @Override
   public void onDetailsLoaded(List<RewardUser> paramList) {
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

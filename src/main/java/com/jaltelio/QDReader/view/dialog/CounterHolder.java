package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Four counters tied to one ChapterBuyDialog. The constructor sets all of them to zero, the same
 * as the int default.
 */
class CounterHolder {
   final ChapterBuyDialog owner;
   public int noShowCount;
   public int likeCount;
   public int unlikeCount;
   public int nextSayCount;

   CounterHolder(ChapterBuyDialog dialog) {
      this.owner = dialog;
      if(NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }

      this.likeCount = 0;
      this.unlikeCount = 0;
      this.nextSayCount = 0;
      this.noShowCount = 0;
   }
}

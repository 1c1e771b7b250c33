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
   /**
    * Summary of a chapter run (see ChapterBuyDialog.computeSummary): label the chapter count,
    * position the full price, size the paid chapter count and description the paid price. label
    * -1 stands for "not known yet".
    */
   public int label;
   public int position;
   public int size;
   public int description;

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

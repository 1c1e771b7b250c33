/*
 * Plain mutable holder of per-item display values for a ChapterBuyDialog owner; it has no logic,
 * and every field keeps Java's default of false, null or 0 until set.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DialogState {
   public boolean enabled;
   public String label;
   public int position;
   public int size;
   public String description;
   public int count;
   public boolean visible;
   public boolean selected;
   final ChapterBuyDialog owner;

   DialogState(ChapterBuyDialog dialog) {
      this.owner = dialog;
      if(NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }
}

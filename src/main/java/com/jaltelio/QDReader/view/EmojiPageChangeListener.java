package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EmojiPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
   final QDEmojiView outer;

   EmojiPageChangeListener(QDEmojiView paramQDEmojiView) {
      this.outer = paramQDEmojiView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void onPageScrollStateChanged(int paramInt) {
   }

   @Override
   public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
   }

   @Override
   public void onPageSelected(int paramInt) {
      // The indicator updates while currentPage still holds the previous page.
      this.outer.updateIndicator(paramInt);
      this.outer.currentPage = paramInt;
   }
}

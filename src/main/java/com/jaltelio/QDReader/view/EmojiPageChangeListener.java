/*
 * Keeps the emoji view's paging state in step with its ViewPager. Each page selection updates the
 * indicator and then records the page in currentPage. Scroll progress and scroll-state events are
 * ignored.
 */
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
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      this.outer.updateIndicator(position);
      this.outer.currentPage = position;
   }
}

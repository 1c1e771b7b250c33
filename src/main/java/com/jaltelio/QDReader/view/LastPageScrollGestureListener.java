/*
 * Classifies a scroll on the last-page scroll view by direction. onScroll returns true only when
 * the vertical distance is larger than the horizontal one.
 */
package com.jaltelio.QDReader.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LastPageScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
   final QDLastPageScrollView outer;

   LastPageScrollGestureListener(QDLastPageScrollView paramQDLastPageScrollView) {
      this.outer = paramQDLastPageScrollView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float distanceX, float distanceY) {
      // Equal distances, for example 5 and 5, count as not vertical and return false.
      return Math.abs(distanceY) > Math.abs(distanceX);
   }
}

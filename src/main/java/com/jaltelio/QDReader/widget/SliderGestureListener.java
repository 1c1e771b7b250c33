/*
 * Gesture callbacks for QDVeticalSlider: a fast vertical fling picks the slider's action, and a
 * scroll copies the slider's running scroller positions into its offsets and relayouts it.
 */
package com.jaltelio.QDReader.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SliderGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final QDVeticalSlider slider;
  
  SliderGestureListener(QDVeticalSlider paramQDVeticalSlider)
  {
    super();
    this.slider = paramQDVeticalSlider;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // The threshold is 6000 pixels per second; a slower fling leaves isFlinging false, so
    // ACTION_UP decides instead.
    this.slider.isFlinging = Math.abs(velocityY) >= 6000.0F;
    if (this.slider.isFlinging) {
      // An upward fling (velocityY not above 0) snaps back with action 1; a downward fling
      // finishes the Activity with action 0.
      this.slider.performAction(!(velocityY > 0.0F) ? 1 : 0);
    }
    return super.onFling(e1, e2, velocityX, velocityY);
  }
  
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    // This is the same update as QDVeticalSlider.computeScroll, applied only while both scrollers
    // are running.
    if ((this.slider.bottomScroller.computeScrollOffset()) && (this.slider.topScroller.computeScrollOffset()))
    {
      this.slider.bottomOffset = this.slider.bottomScroller.getCurrY();
      this.slider.topOffset = this.slider.topScroller.getCurrY();
      this.slider.invalidate();
      this.slider.requestLayout();
      if ((this.slider.bottomOffset >= this.slider.screenHeight * 0.9D) && (this.slider.scrollListener != null)) {
        this.slider.scrollListener.onScrolledToBottom();
      }
    }
    return super.onScroll(e1, e2, distanceX, distanceY);
  }
}

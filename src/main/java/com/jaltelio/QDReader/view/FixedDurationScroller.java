/*
 * Makes every scroll last one fixed time, 1500 ms unless setDuration changes it, by passing
 * duration to Scroller from both startScroll overloads.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller
  extends Scroller
{
  private int duration = 1500;
  
  public FixedDurationScroller(Context context, Interpolator interpolator)
  {
    super(context, interpolator);
  }
  
  public void setDuration(int duration)
  {
    this.duration = duration;
  }
  
  @Override
  public void startScroll(int startX, int startY, int dx, int dy)
  {
    super.startScroll(startX, startY, dx, dy, duration);
  }
  
  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int requestedDuration)
  {
    // requestedDuration is ignored, so a caller asking for 250 ms still scrolls for duration.
    super.startScroll(startX, startY, dx, dy, duration);
  }
}

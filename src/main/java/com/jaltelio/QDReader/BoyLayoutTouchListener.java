/*
 * Drives a gender-choice touch area in ActiveGuideActivity. Pressing slides two text images apart,
 * and releasing over the female image commits gender 1 and reports a page stat. Releasing anywhere
 * else slides the images back. The activity's isLoading flag blocks the slide animations once a
 * choice has been made.
 */
package com.jaltelio.QDReader;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;

class BoyLayoutTouchListener
  implements View.OnTouchListener
{
  final ActiveGuideActivity activity;

  BoyLayoutTouchListener(ActiveGuideActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Returning true for every event keeps this view receiving the rest of the gesture, so
    // ACTION_UP arrives after ACTION_DOWN.
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      QDLog.e("boyLayout ACTION_DOWN");
      if (!this.activity.isLoading)
      {
        // Offsets are dp converted to pixels: the female text moves by -25 dp and the male text by
        // +20 dp, with 100L passed as the last argument.
        this.activity.slideView(this.activity.femaleTextImage, DensityUtil.dipToPx(this.activity.getBaseContext(), -25.0F), 100L);
        this.activity.slideView(this.activity.maleTextImage, DensityUtil.dipToPx(this.activity.getBaseContext(), 20.0F), 100L);
      }
      break;
    case MotionEvent.ACTION_UP:
      QDLog.e("boyLayout ACTION_UP");
      float rawX = event.getRawX();
      float rawY = event.getRawY();
      // Uses raw screen coordinates, so getViewRect must give the image bounds in the same
      // coordinate space.
      if (this.activity.getViewRect(this.activity.femaleImage).contains(rawX, rawY))
      {
        // Setting isLoading first stops later DOWN and UP events from sliding the images again.
        this.activity.isLoading = true;
        this.activity.gender = 1;
        this.activity.applyGenderChoice(1);
        StatReporter.reportPage("", false);
        break;
      }
      if (this.activity.isLoading)
        break;
      this.activity.isLoading = false;
      // These offsets (+25 dp and -20 dp) are the negatives of the ACTION_DOWN offsets, so both
      // images end where they started.
      this.activity.slideView(this.activity.femaleTextImage, DensityUtil.dipToPx(this.activity.getBaseContext(), 25.0F), 100L);
      this.activity.slideView(this.activity.maleTextImage, DensityUtil.dipToPx(this.activity.getBaseContext(), -20.0F), 100L);
      break;
    default:
      break;
    }
    return true;
  }
}

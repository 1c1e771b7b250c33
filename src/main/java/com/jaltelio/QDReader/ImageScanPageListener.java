/*
 * Notifies the page that becomes selected in the image pager: if the view stored at that position
 * in the activity's pageViews list implements TaskCallback, its onComplete is called. Scroll
 * events are ignored.
 */
package com.jaltelio.QDReader;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.TaskCallback;

class ImageScanPageListener implements ViewPager.OnPageChangeListener {
  final ImageScanActivity activity;

  ImageScanPageListener(ImageScanActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // The position indexes pageViews directly, so the list must hold one view per pager page, in
    // pager order.
    View view = activity.pageViews.get(position);
    if (view instanceof TaskCallback) {
      ((TaskCallback) view).onComplete();
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}

/*
 * Makes the preview dialog's retry text restart the cover load when touched, starting the load on
 * the finger-down event.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RetryTouchListener implements View.OnTouchListener {
  
  final BookPreviewDialog dialog;
  
  /**
   * <p>构造方法</p>
   * @param previewDialog 
   */
  RetryTouchListener(BookPreviewDialog previewDialog)
  {
    dialog = previewDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      this.dialog.loadCover();
    }
    // Returning false leaves the touch unconsumed, so later events and any click handling on the
    // view still proceed.
    return false;
  }
  
}

/*
 * One-shot global layout listener that passes a QDImageView's bitmap to that view's listener after
 * layout finishes. The bitmap is handed over only when the drawable is a BitmapDrawable whose
 * bitmap is not recycled.
 */
package com.jaltelio.QDReader.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class GlobalLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final QDImageView imageView;

  GlobalLayoutListener(QDImageView view)
  {
    this.imageView = view;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onGlobalLayout()
  {
    // The listener unregisters itself before anything else, so later layout passes never call
    // onBitmapReady again.
    this.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    if ((this.imageView.listener != null) && (this.imageView.getDrawable() != null) && ((this.imageView.getDrawable() instanceof BitmapDrawable)) && (!((BitmapDrawable)this.imageView.getDrawable()).getBitmap().isRecycled()))
      this.imageView.listener.onBitmapReady(((BitmapDrawable)this.imageView.getDrawable()).getBitmap());
  }
}

/*
 * Handles image pipeline results for a QDImageView. When a load fails, it swaps in the view's
 * default resource as the failure image. When a static bitmap arrives, it records the requested
 * URL as the loaded one and forwards the bitmap to the view's listener.
 */
package com.jaltelio.QDReader.widget;

import android.graphics.drawable.Animatable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class ImageControllerListener extends com.facebook.drawee.controller.BaseControllerListener
{
  final QDImageView imageView;

  ImageControllerListener(QDImageView view)
  {
    this.imageView = view;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onFailure(String id, Throwable throwable)
  {
    super.onFailure(id, throwable);
    // A defaultRes of zero or below means no fallback is set, so the failure image stays as it
    // was.
    if (this.imageView.defaultRes > 0)
    {
      try
      {
        this.imageView.getHierarchy().setFailureImage(this.imageView.getContext().getResources().getDrawable(this.imageView.defaultRes));
      }
      catch (OutOfMemoryError error)
      {
        // Loading the fallback drawable can run out of memory; the error is only logged, and the
        // failure stays without a replacement image.
        QDLog.exception(error);
      }
    }
  }

  @Override
  public void onFinalImageSet(String id, Object imageInfo, Animatable animatable)
  {
    // Animated or other non-static results skip this block, so imageUrl keeps its earlier value.
    if ((imageInfo != null) && ((imageInfo instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap)))
    {
      this.imageView.findRecyclerParent();
      this.imageView.imageUrl = this.imageView.requestUrl;
      if (this.imageView.listener != null)
        this.imageView.listener.onBitmapReady(((com.facebook.imagepipeline.image.CloseableStaticBitmap)imageInfo).getUnderlyingBitmap());
    }
  }
}

/*
 * Puts a bitmap delivered by the asynchronous loader into the clip panel's clip layout; the path
 * it came from is not used.
 */
package com.jaltelio.QDReader.view;

import android.graphics.Bitmap;

import com.jaltelio.QDReader.components.api.BitmapResultListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ImageLoadCallback
  implements BitmapResultListener
{
  final ImageClipPanel outer;
  
  ImageLoadCallback(ImageClipPanel panel)
  {
    this.outer = panel;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onBitmapLoaded(Bitmap bitmap, String path)
  {
    outer.clipLayout.setImage(bitmap);
  }
}

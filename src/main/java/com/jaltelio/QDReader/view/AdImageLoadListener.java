/*
 * Handles a finished ad bitmap load. It passes the bitmap's pixel width and height to the scale
 * image view, then makes the ad view visible, so the ad only appears once an image exists.
 */
package com.jaltelio.QDReader.view;

import android.graphics.Bitmap;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.OnBitmapReadyListener;

class AdImageLoadListener implements OnBitmapReadyListener {
   final AdView adView;
   final QDScaleImageView scaleView;

   AdImageLoadListener(AdView paramAdView, QDScaleImageView paramQDScaleImageView) {
      this.adView = paramAdView;
      this.scaleView = paramQDScaleImageView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void onBitmapReady(Bitmap paramBitmap) {
      // The image size is given to the scale view before the ad is shown, so it is drawn at that
      // size from its first visible frame.
      this.scaleView.setImageSize(paramBitmap.getWidth(), paramBitmap.getHeight());
      this.adView.setVisibility(View.VISIBLE);
   }
}

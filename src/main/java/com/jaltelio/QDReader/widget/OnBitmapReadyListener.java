/*
 * Callback that receives a Bitmap once it is ready.
 */
package com.jaltelio.QDReader.widget;

import android.graphics.Bitmap;

public abstract interface OnBitmapReadyListener
{
  public abstract void onBitmapReady(Bitmap paramBitmap);
}

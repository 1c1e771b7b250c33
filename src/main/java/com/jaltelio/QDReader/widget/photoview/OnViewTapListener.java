package com.jaltelio.QDReader.widget.photoview;

import android.view.View;

/**
 * Told of a single tap on a PhotoView, with the tap's position in the view.
 */
public interface OnViewTapListener
{
  public void onViewTap(View view, float x, float y);
}

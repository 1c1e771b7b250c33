/*
 * Callbacks for a slide: start, integer progress and settle values, and end.
 */
package com.jaltelio.QDReader.widget.slidr;

public abstract interface SlidrPanelListener
{
  public abstract void onSlideEnd();

  public abstract void onSlideProgress(int paramInt);

  public abstract void onSlideSettle(int paramInt);

  public abstract void onSlideStart();
}

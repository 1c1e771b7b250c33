/*
 * Extends OnPositionChangedListener with onComplete, so implementers receive both callbacks.
 */
package com.jaltelio.QDReader.view;

public abstract interface HongBaoDismissListener
  extends OnPositionChangedListener
{
  public abstract void onComplete();
}

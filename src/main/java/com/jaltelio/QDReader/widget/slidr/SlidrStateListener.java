/*
 * One callback, onStateChanged, that is handed a single boolean state.
 */
package com.jaltelio.QDReader.widget.slidr;

public abstract interface SlidrStateListener
{
  public abstract void onStateChanged(boolean paramBoolean);
}

/*
 * Callbacks for an index change and for a state change with values.
 */
package com.jaltelio.QDReader.widget;

public abstract interface IndexStateListener
{
  public abstract void onIndexChanged(int index);

  public abstract void onStateChanged(boolean state, float[] values);
}

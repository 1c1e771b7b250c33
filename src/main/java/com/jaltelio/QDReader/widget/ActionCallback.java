/*
 * Single callback that a caller runs when some action happens.
 */
package com.jaltelio.QDReader.widget;

public abstract interface ActionCallback
{
  public abstract void onAction();
}

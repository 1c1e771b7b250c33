/*
 * Callback told when a list starts being dragged and when it becomes idle.
 */
package com.jaltelio.QDReader.widget.adapter;

public abstract interface ScrollStateCallback
{
  public abstract void onDragging();

  public abstract void onIdle();
}

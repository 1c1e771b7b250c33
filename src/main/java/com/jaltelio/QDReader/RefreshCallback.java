/*
 * Callback with one boolean argument that signals a refresh to a listener.
 */
package com.jaltelio.QDReader;

public abstract interface RefreshCallback
{
  public abstract void onRefresh(boolean flag);
}

/*
 * Notified with a chapter string when loaded, loaded with a count, or removed.
 */
package com.jaltelio.QDReader.components.api;

public abstract interface MobileCodeListener
{
  public abstract void onLoad(String chapter);

  public abstract void onLoadCount(String chapter, int count);

  public abstract void onRemove(String chapter);
}

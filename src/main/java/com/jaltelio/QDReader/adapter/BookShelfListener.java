/*
 * Callbacks from bookshelf adapters to their host, such as onRefresh after a selection toggle.
 */
package com.jaltelio.QDReader.adapter;

public abstract interface BookShelfListener
{
  public abstract void onDelete();

  public abstract void onEdit();

  public abstract void onFinish();

  public abstract void onRefresh();

  public abstract void onSelect(int paramInt);
}

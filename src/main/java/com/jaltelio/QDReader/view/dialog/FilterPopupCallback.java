/*
 * Listener that the popups notify when a filter is confirmed and when the popup closes.
 */
package com.jaltelio.QDReader.view.dialog;

public abstract interface FilterPopupCallback
{
  public abstract void onFilterConfirmed();

  public abstract void onPopupDismissed();
}

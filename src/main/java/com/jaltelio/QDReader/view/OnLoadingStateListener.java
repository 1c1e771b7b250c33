/*
 * A one-method callback that receives a single boolean loading state.
 */
package com.jaltelio.QDReader.view;

public abstract interface OnLoadingStateListener
{
  public abstract void onLoadingStateChanged(boolean paramBoolean);
}

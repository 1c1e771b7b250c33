/*
 * Callback that receives a clicked view and its index; the suspend panel passes 0, 1 or 2.
 */
package com.jaltelio.QDReader.widget;

import android.view.View;

public abstract interface OnViewIndexClickListener
{
  public abstract void onViewIndexClick(View paramView, int paramInt);
}

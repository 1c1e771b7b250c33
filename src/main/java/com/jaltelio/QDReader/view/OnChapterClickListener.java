/*
 * Receives the list position of a tapped chapter row.
 */
package com.jaltelio.QDReader.view;

public abstract interface OnChapterClickListener
{
  public abstract void onChapterClick(int chapter);
}

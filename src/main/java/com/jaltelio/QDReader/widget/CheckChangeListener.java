/*
 * Callback that reports a QDCheckBox together with its new checked state.
 */
package com.jaltelio.QDReader.widget;

public abstract interface CheckChangeListener
{
  public abstract void onCheckChanged(QDCheckBox checkBox, boolean checked);
}

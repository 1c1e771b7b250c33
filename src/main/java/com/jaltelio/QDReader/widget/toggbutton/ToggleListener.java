/*
 * One callback, onToggled, that is handed the boolean toggle state.
 */
package com.jaltelio.QDReader.widget.toggbutton;

public abstract interface ToggleListener
{
  public abstract void onToggled(boolean paramBoolean);
}

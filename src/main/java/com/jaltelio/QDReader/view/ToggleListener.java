/*
 * Declares one callback that reports a new on or off state.
 */
package com.jaltelio.QDReader.view;

public interface ToggleListener {

	public void onToggle(boolean enabled);
}

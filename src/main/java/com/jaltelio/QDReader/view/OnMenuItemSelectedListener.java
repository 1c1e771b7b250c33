/*
 * Receives the zero-based position of the row tapped in a PopupListMenu, counted in the order the
 * items were added.
 */
package com.jaltelio.QDReader.view;

public interface OnMenuItemSelectedListener{
	public void onItemSelected(int index);
}

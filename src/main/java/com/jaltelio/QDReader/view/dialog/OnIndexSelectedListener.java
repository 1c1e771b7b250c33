/*
 * Callback interface that receives one selected index as an int.
 */
package com.jaltelio.QDReader.view.dialog;

public interface OnIndexSelectedListener {
	public void onIndexSelected(int index);
}

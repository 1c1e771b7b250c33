/*
 * No-argument callback; TextViewForDisHBClickSpan calls onCallback when its text span is clicked.
 */
package com.jaltelio.QDReader.view;

public interface ClickCallback
{

	public abstract void onCallback();
}

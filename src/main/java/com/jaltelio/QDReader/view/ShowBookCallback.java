/*
 * Callback interface with a single no-argument onAction method.
 */
package com.jaltelio.QDReader.view;

public interface ShowBookCallback
{

	public abstract void onAction();
}

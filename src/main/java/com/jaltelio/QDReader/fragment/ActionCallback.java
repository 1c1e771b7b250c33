/*
 * Declares three no-argument hooks; shelf menu actions pass implementations to toggle methods.
 */
package com.jaltelio.QDReader.fragment;

public interface ActionCallback {
	public void onAccept();

	public void onDismiss();

	public void onReject();
}

/*
 * Callback that FollowResultCallback fires after a successful removal request.
 */
package com.jaltelio.QDReader.view.dialog;

public interface OnConfirmListener {
	public void onConfirmed();
}

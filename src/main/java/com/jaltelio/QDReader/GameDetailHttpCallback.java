/*
 * Handles the game-detail response. It switches the activity's mask to state 1, checks the JSON
 * envelope and hands ReturnData to bindDetail. A missing body, any ReturnCode other than 1, or a
 * transport error each end in showError. showError shows a toast and re-enables the action
 * controls.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class GameDetailHttpCallback extends QDHttpCallback {

	final WallOfferGameDetailActivity activity;
	
	GameDetailHttpCallback(WallOfferGameDetailActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onSuccess(QDHttpResp result) {
		// The mask changes before any checks, so it switches on failure paths too.
		activity.setMaskVisible(1);
		super.onSuccess(result);
		JSONObject json = result.getJson();
		if (json == null) {
			showError(result.getErrorMessage());
			return;
		}
		// A missing ReturnCode defaults to -1 and counts as a failure. A missing ReturnMessage
		// gives an empty toast.
		int status = json.optInt("ReturnCode", -1);
		if (status != 1) {
			String msg = json.optString("ReturnMessage", "");
			showError(msg);
			return;
		}
		JSONObject data = json.optJSONObject("ReturnData");
		activity.bindDetail(data);
	}

	@Override
	public void onError(QDHttpResp result) {
		super.onError(result);
		showError(result.getErrorMessage());
	}
	
	/**
	 * Re-enables both action views and sets the button text from a raw resource id, so the action
	 * can be tried again.
	 */
	private void showError(final String msg) {
		QDToast.Show(activity, msg, false);
		activity.actionButton.setEnabled(true);
		activity.actionContainer.setEnabled(true);
		activity.actionButton.setText(2131165459);
	}
}

/*
 * Drives the action button through a reward submission. onStart disables the button and shows a
 * rewarding label, and the response either marks the offer finished or shows an error dialog.
 * Success needs a JSON body with ReturnCode 1; it then clears the prize text, re-enables the
 * button, sets RESULT_OK with the offer id under "id" and shows a success dialog. Each failure
 * path re-enables the button and shows the message in a dialog.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class GameOfferSubmitCallback extends QDHttpCallback {

	final WallOfferGameDetailActivity activity;
	
	GameOfferSubmitCallback(WallOfferGameDetailActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.actionButton.setEnabled(false);
		activity.actionButton.setText(activity.getString(R.string.wall_fast_rewarding));
	}

	@Override
	public void onSuccess(QDHttpResp result) {
		super.onSuccess(result);
		JSONObject json = result.getJson();
		if (json == null) {
			showError(result.getErrorMessage());
			return;
		}
		// A missing ReturnCode reads as -1 and is handled as a failure.
		int status = json.optInt("ReturnCode", -1);
		if (status != 1) {
			String msg = json.optString("ReturnMessage", "");
			showError(msg);
			return;
		}
		activity.woodView.setText(R.string.wall_wood_content_finished);
		activity.prizeView.setText("");
		activity.actionButton.setEnabled(true);
		activity.actionButton.setText(2131165850);
		Intent intent = new Intent();
		intent.putExtra("id", activity.offerId);
		// Sets the result without finishing, so the caller gets the offer id only after the user
		// leaves this screen.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.showMessageDialog(activity.getString(R.string.giftpack_success));
	}

	@Override
	public void onError(QDHttpResp result) {
		super.onError(result);
		showError(result.getErrorMessage());
	}
	
	private void showError(final String msg) {
		activity.actionButton.setEnabled(true);
		activity.actionButton.setText(2131165850);
		activity.showMessageDialog(msg);
	}
}

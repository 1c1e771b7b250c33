/*
 * Handles the JSON reply to a check-in request for BookShelfFragment. A reply whose ret field is 0
 * records the full check-in value in CheckInManager and shows the success display with the week
 * count and added score. Any other ret shows the server message as a toast. Both of these
 * outcomes, and errors, make loginView clickable again.
 */
package com.jaltelio.QDReader.fragment;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.api.JsonCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.DisplayUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class ResponseHandler implements JsonCallback {
	final BookShelfFragment owner;

	ResponseHandler(BookShelfFragment owner) {
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onError(String error) {
		QDToast.Show(owner.activity, error, false,
				DisplayUtil.getBottomOffset(owner.activity));
		owner.loginView.setClickable(true);
	}

	@Override
	public void onSuccess(JSONObject result) {
		// A null result returns at once, leaving loginView as it was.
		if (result == null)
			return;

		// optInt yields 0 for a missing key, so a reply without ret takes the success branch.
		int ret = result.optInt(owner.activity.getString(R.string.controller_ret));
		String message = result.optString(owner.activity.getString(R.string.controller_ResultMsg));
		if (ret == 0) {
			int weekCount = result.optInt(owner.activity
					.getString(R.string.adapter_checkin_weekcount));
			int addScore = result.optInt(owner.activity
					.getString(R.string.adapter_addscore));
			CheckInManager.getInstance().setFullCheckIn(result.optInt(owner.activity.getString(2131165211)));
			
			owner.showCheckInSuccess(weekCount, addScore);
		} else {
			QDToast.Show(
					owner.activity,
					message,
					0,
					DisplayUtil.getBottomOffset(owner.activity));
		}

		owner.loginView.setClickable(true);
		owner.loginView.setVisibility(View.GONE);
	}
}

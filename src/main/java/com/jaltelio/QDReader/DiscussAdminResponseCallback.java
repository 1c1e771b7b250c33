/*
 * Handles the server reply to removing one administrator in DiscussAreaManageActivity. When the
 * JSON Result is 0, it updates the activity's admin count, drops the entry from the list,
 * refreshes the adapter and empty view, and sets an OK result that carries the new count. Either
 * way it then toasts the server message. Errors toast their text and pass the error code on to the
 * activity.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Intent;

import com.jaltelio.QDReader.components.entity.UserProfile;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.StringUtils;

import org.json.JSONObject;

class DiscussAdminResponseCallback extends JsonHttpCallback
{
	final DiscussAreaManageActivity activity;
	final UserProfile adminEntity;
	
	DiscussAdminResponseCallback(DiscussAreaManageActivity activity,
			UserProfile adminEntity) {
		super();
		this.activity=activity;
		this.adminEntity=adminEntity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onJson(JSONObject json, String retMsg) {
		// optInt returns 0 when Result is missing, so a reply without that key counts as success.
		if (json.optInt("Result") == 0)
		{
			// Keeps the previous count when Data is absent or not numeric, e.g. a count of 3 stays
			// 3.
			activity.adminCount = json.optInt("Data", activity.adminCount);
			activity.admins.remove(adminEntity);
			activity.adminAdapter.refresh();
			activity.updateEmptyView();
			// The calling screen reads the updated count from the currentAdminCount extra.
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("currentAdminCount", activity.adminCount));
		}
		String tips = json.optString("Message");
		// Falls back to retMsg when the reply carries no Message text.
		if (StringUtils.isEmpty(tips)){
			tips = retMsg;
		}
		activity.showToast(tips);
	}

	@Override
	public void onError(QDHttpResp errorResp) {
		super.onError(errorResp);
		// A null error response is left to the superclass alone.
		if (errorResp != null) {
			activity.showToast(errorResp.getErrorMessage());
			activity.handleError(errorResp.getErrorCode());
		}
	}
}

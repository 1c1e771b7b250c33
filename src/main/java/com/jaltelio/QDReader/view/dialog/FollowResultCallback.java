/*
 * Handles the reply to FollowItemDialog.removeItem. A failure shows the given message as a long
 * toast. A success shows a fixed string and then notifies the dialog's callback.
 */
package com.jaltelio.QDReader.view.dialog;

import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.ObjectCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class FollowResultCallback implements ObjectCallback {

	final FollowItemDialog owner;

	FollowResultCallback(FollowItemDialog followitemdialog) {
		super();
		owner = followitemdialog;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onFailure(String msg) {
		QDToast.Show(owner.context, msg, Toast.LENGTH_LONG);
	}

	@Override
	public void onSuccess(String resultCode, JSONObject data) {
		// resultCode and data are not read, so every success gives the same toast.
		QDToast.Show(owner.context, owner.context.getString(R.string.quxiaocg),
				Toast.LENGTH_LONG);
		// callback is optional; a dialog without setCallback still shows the toast.
		if (owner.callback != null) {
			owner.callback.onConfirmed();
		}
	}
}

/*
 * Click handler for NewUserDialogContent's buttonLogin. With a BaseActivity host it opens login
 * and tracks the qd_O07 event. It then always closes the dialog and records IsShowNewUserDialog as
 * YES.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class NewUserConfirmListener
		implements
			android.view.View.OnClickListener {
	final NewUserDialogContent owner;

	NewUserConfirmListener(NewUserDialogContent newuserdialogcontent) {
		super();
		owner = newuserdialogcontent;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void onClick(View clickView) {
		if (owner.hostContext instanceof BaseActivity) {
			((BaseActivity) owner.hostContext).openLoginActivity();
			((BaseActivity) owner.hostContext).trackEvent("qd_O07",
					false);
		}
		// Dismissal and the flag happen for every host type, unlike the close listener, which acts
		// only for MainGroupActivity.
		owner.dismiss();
		QDConfig.getInstance().SetSetting(
				"IsShowNewUserDialog", "YES");
	}
}

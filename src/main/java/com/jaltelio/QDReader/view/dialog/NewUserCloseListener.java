/*
 * Click handler for the buttonConfirm button of NewUserDialogContent. It finishes the hosting
 * MainGroupActivity and records IsShowNewUserDialog as YES.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class NewUserCloseListener
		implements
			android.view.View.OnClickListener {

	final NewUserDialogContent owner;

	NewUserCloseListener(NewUserDialogContent newuserdialogcontent) {
		super();
		owner = newuserdialogcontent;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void onClick(View view) {
		// With any other host, or none, the click does nothing: the activity stays open, the flag
		// is not written and the dialog is not dismissed.
		if (owner.hostContext != null
				&& (owner.hostContext instanceof MainGroupActivity)) {
			((MainGroupActivity) owner.hostContext).finish();
			QDConfig.getInstance().SetSetting(
					"IsShowNewUserDialog", "YES");
		}
	}
}

/*
 * Negative action of FollowItemDialog's removal confirmation. It only dismisses that dialog;
 * nothing is removed or sent.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CancelDeleteListener
		implements
			android.content.DialogInterface.OnClickListener {
	final FollowItemDialog owner;
	CancelDeleteListener(FollowItemDialog followitemdialog) {
		super();
		owner = followitemdialog;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		// The clicked dialog interface and button index are ignored; only the owning
		// FollowItemDialog is closed.
		owner.dismiss();
	}
}

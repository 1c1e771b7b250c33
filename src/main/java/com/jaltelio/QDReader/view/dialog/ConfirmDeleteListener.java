/*
 * Positive action of FollowItemDialog's removal confirmation. It closes that dialog and then runs
 * its removeItem, which checks the network and sends the request.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ConfirmDeleteListener
		implements
			android.content.DialogInterface.OnClickListener {
	final FollowItemDialog owner;
	ConfirmDeleteListener(FollowItemDialog followitemdialog) {
		super();
		owner = followitemdialog;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		// Dismissal comes first, so the dialog is gone whether removeItem then sends the request
		// or shows a network toast.
		owner.dismiss();
		owner.removeItem();
	}
}

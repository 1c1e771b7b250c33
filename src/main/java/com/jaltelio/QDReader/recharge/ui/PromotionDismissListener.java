/*
 * Whenever the dialog it is attached to is dismissed, for any reason, QQWalletRechargeFragment's
 * pay button is reset, so the button does not stay loading after the dialog closes.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PromotionDismissListener implements DialogInterface.OnDismissListener {
	final QQWalletRechargeFragment fragment;

	PromotionDismissListener(QQWalletRechargeFragment fragment) {
		this.fragment = fragment;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onDismiss(DialogInterface paramDialogInterface) {
		this.fragment.payButton.reset();
	}
}

/*
 * Takes the outcome of a charge process for QQWalletRechargeFragment: it resets the pay button and
 * shows the result string as a toast on the fragment's activity.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.recharge.process.IChargeProcess;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class PayResultCallback
		implements IChargeProcess.CallBack
{
	final QQWalletRechargeFragment fragment;

	PayResultCallback(QQWalletRechargeFragment fragment)
	{
		this.fragment = fragment;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onResult(String result) {
		// The button is reset whatever the result says, so it never stays loading after a result
		// arrives.
		this.fragment.payButton.reset();
		QDToast.Show(this.fragment.getActivity(), result, true);
	}
}

/*
 * Shows the offer wall message followed by its code in parentheses, placed at the density-based
 * toast offset. An empty or null message shows nothing.
 */
package com.jaltelio.QDReader;

import android.text.TextUtils;

import com.jaltelio.QDReader.callback.ToastCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class WallOfferToastListener implements ToastCallback {

	final WallOfferGameMainActivity activity;
		
	WallOfferToastListener(WallOfferGameMainActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void showToast(int retCode, String retMsg) {
		if (!TextUtils.isEmpty(retMsg)) {
			// Example: retCode 3 and retMsg "Failed" show "Failed(3)".
			QDToast.Show(activity, retMsg + "(" + retCode + ")", false, DensityUtil.getToastOffset(activity));
		}
	}
}

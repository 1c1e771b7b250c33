/*
 * Switches the mask to state 2 when the dialog button is clicked. It then starts the offer
 * download through the activity's bound service, passing the offer, package and user fields stored
 * on the activity.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class GameInstallConfirmListener implements DialogInterface.OnClickListener {

	final WallOfferGameDetailActivity activity;
	
	GameInstallConfirmListener(WallOfferGameDetailActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setMaskVisible(2);
		// Requires GameServiceConnection to have already stored the bound service in
		// activity.service.
		activity.service.startDownLoad(activity.offerId,
				activity.bagName, activity.downloadUrl,
				activity.packageName, activity.objectId, activity.userId);
	}

}

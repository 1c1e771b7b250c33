/*
 * Puts the game detail screen back to mask state 1 and sets the action button to the same raw text
 * resource that GameOfferSubmitCallback uses after a reward attempt.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class GameDetailResetRunnable implements Runnable {

	final WallOfferGameDetailActivity activity;
	
	GameDetailResetRunnable(WallOfferGameDetailActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void run() {
		activity.setMaskVisible(1);
		activity.actionButton.setText(2131165850);
	}

}

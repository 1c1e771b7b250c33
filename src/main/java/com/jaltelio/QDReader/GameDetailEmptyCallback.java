/*
 * Passes success and error straight on to QDHttpCallback's own handling and does no work on the
 * stored WallOfferGameDetailActivity.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

class GameDetailEmptyCallback extends QDHttpCallback {

	final WallOfferGameDetailActivity activity;
	
	GameDetailEmptyCallback(WallOfferGameDetailActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onSuccess(QDHttpResp result) {
		super.onSuccess(result);
	}

	@Override
	public void onError(QDHttpResp result) {
		super.onError(result);
	}

}

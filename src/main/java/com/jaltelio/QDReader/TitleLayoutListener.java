/*
 * Waits once for descView to be laid out, then replaces its text with the result of the activity's
 * wrapText. It keeps the old text when that result is empty.
 */
package com.jaltelio.QDReader;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final WallOfferGameDetailActivity activity;
	
	TitleLayoutListener(final WallOfferGameDetailActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		ViewTreeObserver obs = activity.descView.getViewTreeObserver();
		// Removes itself first so it runs only once; the setText below can cause another layout
		// pass, which would otherwise call this listener again.
		obs.removeGlobalOnLayoutListener(this);
		String text = activity.wrapText(activity.descView);
		if (!TextUtils.isEmpty(text)) {
			activity.descView.setText(text);
		}
	}
}

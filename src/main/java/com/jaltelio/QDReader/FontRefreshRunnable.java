/*
 * Redraws the whole font list, then posts the activity's refreshTask on its handler after 1000 ms;
 * when refreshTask is this runnable, the redraw repeats every second.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FontRefreshRunnable implements Runnable
{
	final FontActivity activity;
	
	FontRefreshRunnable(FontActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void run() {
		activity.fontAdapter.notifyDataSetChanged();
		activity.handler.postDelayed(activity.refreshTask, 1000L);
	}
}

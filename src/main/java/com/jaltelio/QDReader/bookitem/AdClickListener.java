/*
 * Handles a tap on an ad cover. It opens the bound item's action URL through the holder, then
 * reports a page statistic whose name joins the holder's prefix, the ad id and a label the
 * activity derives from the configured site type.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class AdClickListener implements View.OnClickListener {
	
	final AdBookHolder holder;
	
	AdClickListener(AdBookHolder holder) {
		this.holder = holder;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		holder.openUrl(holder.item.actionUrl);
		// A missing setting falls back to "0", but a stored non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		int siteTypeId = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));
        // Throws ClassCastException unless the cover view's context is a BaseActivity.
        BaseActivity activity = (BaseActivity)(holder.coverImage.getContext());
		StatEvent event = new StatEvent(20161022, holder.item.actionUrl);
		// For example, statPrefix "home" and adId 7 give "home_guanggao_7_" followed by the
		// activity's label for siteTypeId.
		StatReporter.reportPage(holder.statPrefix + "_guanggao_" + holder.item.adId + "_" + activity.getGenderLabel(siteTypeId), false, event);
	}
}

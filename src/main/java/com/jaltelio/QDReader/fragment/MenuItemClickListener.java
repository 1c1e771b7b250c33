/*
 * Dispatches the bookshelf's popup menu by item position. Positions 0, 5 and 6 call the fragment's
 * list, display and sort toggles, each with an ActionCallback that resets shelf state afterwards.
 * Position 1 toggles night mode, and 2, 3, 4 and 7 start activities; every non-toggle path logs an
 * event. Positions outside 0 to 7 do nothing.
 */
package com.jaltelio.QDReader.fragment;

import android.content.Intent;

import com.jaltelio.QDReader.BookShelfActivity;
import com.jaltelio.QDReader.BrowserHistoryActivity;
import com.jaltelio.QDReader.FileBrowserActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.SweepActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.ChannelStats;
import com.jaltelio.QDReader.view.OnMenuItemSelectedListener;

class MenuItemClickListener implements OnMenuItemSelectedListener {
	final BookShelfFragment owner;

	MenuItemClickListener(BookShelfFragment owner) {
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onItemSelected(int resId) {
		switch (resId) {
		case 5:
			owner.toggleDisplayType(new ClearCacheCallback(this));
			break;
		case 1:
			owner.activity.toggleNightMode();
			String eventString;
			// nightModeState is read after toggleNightMode, so it reflects the new mode: 1 logs
			// the night-theme string, and any other value logs the day-theme one.
			if (owner.activity.nightModeState == 1) {
				eventString = owner.activity.getString(R.string.star_menu_switch_night_theme);
			} else {
				eventString = owner.activity.getString(R.string.star_menu_switch_day_theme);
			}
			owner.activity.logEvent(eventString, false);
			break;
		case 2:
			Intent browseIntent = new Intent();
			browseIntent.setClass(owner.activity, FileBrowserActivity.class);
			owner.activity.startActivity(browseIntent);
			owner.activity.logEvent(owner.activity.getString(R.string.star_menu_phone_book), false);
			break;
		case 3:
			Intent sweepIntent = new Intent();
			sweepIntent.setClass(owner.activity, SweepActivity.class);
			owner.activity.startActivity(sweepIntent);
			owner.activity.logEvent(owner.activity.getString(R.string.star_menu_sweep), false);
			break;
		case 4:
			Intent recycleBinIntent = new Intent();
			recycleBinIntent.setClass(owner.activity, BookShelfActivity.class);
			// The boolean extra is keyed by a string resource, so the receiving BookShelfActivity
			// must read it under the same key.
			recycleBinIntent.putExtra(owner.activity.getString(R.string.adapter_readtime), true);
			owner.activity.startActivity(recycleBinIntent);
			owner.activity.logEvent(owner.activity.getString(R.string.star_menu_recycle_bin), false);
			break;
		case 0:
			owner.toggleListType(new RefreshCallback(this));
			break;
		case 6:
			owner.toggleSortType(new ResetCallback(this));
			break;
		case 7:
			// The channel action is reported before the history screen starts.
			ChannelStats.reportAction(true, -1L, -1L, null, "A37");
			
			Intent intent = new Intent();
			intent.setClass(owner.activity, BrowserHistoryActivity.class);
			owner.activity.startActivity(intent);
			owner.activity.logEvent(owner.activity.getString(R.string.star_menu_browser_history),
					false);
			break;
		}
	}
}

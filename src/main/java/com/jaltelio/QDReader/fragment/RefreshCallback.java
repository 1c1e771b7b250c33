/*
 * Reject handler passed to toggleListType; only onReject acts, dropping both shelf adapters and
 * then either warning the user or resetting the shelf.
 */
package com.jaltelio.QDReader.fragment;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.DisplayUtil;
import com.jaltelio.QDReader.widget.QDToast;

class RefreshCallback implements ActionCallback {
	final MenuItemClickListener owner;

	RefreshCallback(MenuItemClickListener owner) {
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onAccept() {
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onReject() {
		owner.owner.gridAdapter = null;
		owner.owner.listAdapter = null;

		// Integer.valueOf throws NumberFormatException on a non-numeric setting; a missing setting
		// reads as 0.
		int displayType = Integer.valueOf(QDConfig.getInstance().GetSetting(
				"SettingDisplayType",
				"0"));

		// For example, with "SettingDisplayType" at "1" and no books, a long toast shows
		// book_list_fail and the rest is left as it was. Any other case hides loginView and resets
		// the offset and progress to zero.
		if (!owner.owner.hasBooks() && displayType == 1) {
			QDToast.Show(
					owner.owner.activity,
					owner.owner.activity.getString(R.string.book_list_fail),
					Toast.LENGTH_LONG,
					DisplayUtil.getBottomOffset(owner.owner.activity));
		} else {
			owner.owner.loginView.setVisibility(View.GONE);
			owner.owner.scrollOffset = 0;
			if (owner.owner.shelfCallback != null) {
				owner.owner.shelfCallback.onProgress(0, 0);
			}
		}
	}
}

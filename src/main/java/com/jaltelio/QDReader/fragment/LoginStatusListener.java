/*
 * Reacts to the result of a check-in status request for BookShelfFragment. Both callbacks record
 * the outcome in fabVisible. When today is already checked in, they hide loginView and call
 * pageListener.onRefresh(false); when it is not, they call onRefresh(true). onSuccess also
 * schedules two reminder alarms through a RemoteNotifyHelp when CheckInManager reports the
 * add-check-in feature as enabled.
 */
package com.jaltelio.QDReader.fragment;

import android.view.View;

import com.jaltelio.QDReader.components.api.CheckInListener;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.RemoteNotifyHelp;

class LoginStatusListener implements CheckInListener {
	final BookShelfFragment owner;

	LoginStatusListener(BookShelfFragment owner) {
		this.owner = owner;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onError(String message) {
		owner.fabVisible = false;

		if (!CheckInManager.getInstance().isTodayCheckedIn()) {
			if (owner.loginView.getVisibility() == View.VISIBLE && owner.fabVisible) {
				owner.loginView.setVisibility(View.VISIBLE);
			}

			if (owner.pageListener != null) {
				owner.pageListener.onRefresh(true);
			}
		} else {
			owner.loginView.setVisibility(View.GONE);
			if (owner.pageListener != null) {
				owner.pageListener.onRefresh(false);
			}
		}
	}

	@Override
	public void onSuccess() {
		owner.fabVisible = true;

		if (!CheckInManager.getInstance().isTodayCheckedIn()) {
			if (owner.loginView.getVisibility() == View.VISIBLE) {
				owner.loginView.setVisibility(View.VISIBLE);
			}

			if (owner.pageListener != null) {
				owner.pageListener.onRefresh(true);
			}
		} else {
			owner.loginView.setVisibility(View.GONE);
			if (owner.pageListener != null) {
				owner.pageListener.onRefresh(false);
			}
		}

		if (CheckInManager.getInstance().isAddCheckInEnabled()) {
			// The helper is created on first use and then reused; it is given only the application
			// context, so it does not hold the activity.
			if (owner.remoteNotifyHelper == null) {
				owner.remoteNotifyHelper = new RemoteNotifyHelp(owner.activity.getApplicationContext());
			}
			// Both alarm types are initialized on every successful callback while the feature is
			// enabled.
			owner.remoteNotifyHelper.initAlarms(RemoteNotifyHelp.RemoteNotify.TYPE_ADDCHECKAWARD
					.getType());
			owner.remoteNotifyHelper
					.initAlarms(RemoteNotifyHelp.RemoteNotify.TYPE_NEWUSER_NO_CHECK_IN_SEVENTH
							.getType());
		}
	}
}

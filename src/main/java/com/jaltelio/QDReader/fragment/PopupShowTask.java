/*
 * Shows a stored popup centered over the fragment's root view, with no offset, when run.
 */
package com.jaltelio.QDReader.fragment;

import android.view.Gravity;
import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class PopupShowTask implements Runnable {
	final BookShelfFragment owner;
	final PopupWindow popupWindow;

	PopupShowTask(BookShelfFragment owner, PopupWindow popup) {
		this.owner = owner;
		this.popupWindow = popup;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void run() {
		// rootView must be attached to a window when this runs, because showAtLocation needs its
		// window token.
		popupWindow.showAtLocation(owner.rootView, Gravity.CENTER, 0, 0);
	}
}

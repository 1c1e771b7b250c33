package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ActionRetryClickListener implements View.OnClickListener {
	final ActionHolder outer;

	ActionRetryClickListener(ActionHolder outer) {
		this.outer = outer;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	@Override
	public void onClick(View v) {
		// Without an adapter the click is ignored. retry gets no item details.
		if (outer.listAdapter != null) {
			outer.listAdapter.retry();
		}
	}
}

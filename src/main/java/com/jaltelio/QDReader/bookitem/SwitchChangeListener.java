package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.OnCheckedListener;

/**
 * Passes each switch change to BookDetailHolder.setExpandVisible with the new checked state, true or
 * false.
 */
class SwitchChangeListener implements OnCheckedListener {
	final BookDetailHolder outer;

	SwitchChangeListener(BookDetailHolder outer) {
		this.outer = outer;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onCheckedChanged(boolean isCheck) {
		if (isCheck)
			outer.setExpandVisible(true);
		else {
			outer.setExpandVisible(false);
		}
	}
}

package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.OnCheckedListener;

/**
 * Passes each switch change to BookDetailHolder.access$600 with the new checked state, true or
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
			BookDetailHolder.access$600(outer, true);
		else {
			BookDetailHolder.access$600(outer, false);
		}
	}
}

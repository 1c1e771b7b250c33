/*
 * Holds a left and a right label from a row view. The constructor calls bindView, which does the
 * two lookups; findViews is left empty, so the fields are set only through bindView.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class LabelPairHolder extends BaseItemHolder {

	public TextView leftText;
	public TextView rightText;

	public LabelPairHolder(View itemView, int mode) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		bindView(itemView, mode);
	}

	@Override
	void findViews(View itemView) {

	}

	@Override
	void bindView(View itemView, int mode) {
		leftText = (TextView) itemView.findViewById(R.id.text_left);
		rightText = (TextView) itemView.findViewById(R.id.text_right);
	}

}

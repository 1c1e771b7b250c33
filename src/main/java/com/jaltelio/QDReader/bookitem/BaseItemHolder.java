/*
 * Base for plain holders, not RecyclerView ViewHolders, that keep a row's child views in public
 * fields; subclasses implement findViews and bindView, and each subclass constructor chooses which
 * of them to call.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public abstract class BaseItemHolder {
	public TextView titleText;
	public TextView subtitleText;
	public QDImageView coverImage;

	public BaseItemHolder() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	abstract void findViews(View itemView);

	abstract void bindView(View itemView, int mode);
	
}

/*
 * Plain holder, not a RecyclerView ViewHolder, that finds a container, a title and left and right
 * icons inside a given row view and keeps them in public fields for the caller to fill.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class IconTextHolder {
	public RelativeLayout container;
	public TextView titleText;
	public ImageView leftIcon;
	public ImageView rightIcon;

	public IconTextHolder(View itemView) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// All four fields are set before the constructor returns, so callers can use them at once.
		findViews(itemView);
	}

	private void findViews(View itemView) {
		container = (RelativeLayout) itemView.findViewById(2131363308);
		titleText = (TextView) itemView.findViewById(2131363310);
		leftIcon = (ImageView) itemView.findViewById(R.id.image_icon);
		rightIcon = (ImageView) itemView.findViewById(R.id.image_icon_right);
	}
}

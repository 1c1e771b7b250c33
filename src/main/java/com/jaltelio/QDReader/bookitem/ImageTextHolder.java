/*
 * RecyclerView holder for a row with a cover image, title, subtitle, a count and a tag container,
 * all looked up in the constructor from the given view. It binds no data; the code owning it fills
 * the public fields.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class ImageTextHolder extends ItemViewHolder {
	public RelativeLayout container;
	public TextView titleText;
	public TextView subtitleText;
	public LinearLayout tagContainer;
	public TextView countText;
	public QDImageView coverImage;

	public ImageTextHolder(View view) {
		super(view);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// Looked up from the constructor's view, which ItemViewHolder also keeps as contentView.
		container = (RelativeLayout) view.findViewById(R.id.container);
		titleText = (TextView) view.findViewById(2131363553);
		subtitleText = (TextView) view.findViewById(2131363554);
		tagContainer = (LinearLayout) view.findViewById(R.id.tagContainer);
		countText = (TextView) view.findViewById(2131363556);
		coverImage = (QDImageView) view.findViewById(2131363557);
	}
}

/*
 * Shows an ad card as one clickable cover image: the constructor wires the click handler once, and
 * bindData later loads the image from the bound item's imageUrl.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class AdBookHolder extends BaseCardHolder {
	QDImageView coverImage;
	View.OnClickListener clickListener;

	public AdBookHolder(View v, String prefix) {
		super(v, prefix);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}

		// The listener reads holder.item only when clicked, so it always targets the most recently
		// bound item without being recreated.
		clickListener = new AdClickListener(this);
		coverImage = (QDImageView) v.findViewById(R.id.strip_cover_image);
		coverImage.setOnClickListener(clickListener);
	}

	@Override
	public void bindData() {
		coverImage.setImageUrl(item.imageUrl);
	}
}

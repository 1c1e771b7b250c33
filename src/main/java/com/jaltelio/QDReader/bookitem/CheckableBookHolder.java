/*
 * Holds the views of a selectable book row: container, cover, title, author, description, tag
 * text, a QDListViewCheckBox and a tag container. Each view is looked up once in the constructor
 * and exposed as a public field; the holder sets no text or listeners, so the code that owns it
 * fills and reads these fields.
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
import com.jaltelio.QDReader.widget.QDListViewCheckBox;

public class CheckableBookHolder extends ItemViewHolder {
	public RelativeLayout container;
	/**
	 * Declared here because ItemViewHolder only keeps contentView, not a cover or title.
	 */
	public QDImageView coverImage;
	public TextView titleText;
	public TextView authorText;
	public TextView descriptionText;
	public TextView tagText;
	public QDListViewCheckBox checkBox;
	public LinearLayout tagContainer;

	public CheckableBookHolder(View itemView) {
		super(itemView);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		container = (RelativeLayout) itemView.findViewById(2131361947);
		coverImage = (QDImageView) itemView.findViewById(2131361949);
		titleText = (TextView) itemView.findViewById(2131361950);
		authorText = (TextView) itemView.findViewById(2131361951);
		descriptionText = (TextView) itemView.findViewById(2131361953);
		tagText = (TextView) itemView.findViewById(2131361952);
		checkBox = (QDListViewCheckBox) itemView.findViewById(R.id.checkbox_select);
		tagContainer = (LinearLayout) itemView.findViewById(2131361954);
	}
}

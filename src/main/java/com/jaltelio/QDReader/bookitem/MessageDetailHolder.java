/*
 * Holds a message detail row: avatar, name and date text, the message text and an action area, all
 * set by findViews from the constructor. bindView does nothing, so the owner fills the fields.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;

public class MessageDetailHolder extends BaseItemHolder {

	public QDMessageTextView messageText;
	public QDImageView avatar;
	public TextView nameText;
	public TextView dateText;
	public View actionArea;

	public MessageDetailHolder(View itemView) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		findViews(itemView);
	}

	@Override
	void findViews(View contentView) {
		avatar = (QDImageView) contentView.findViewById(R.id.image_avatar);
		// The avatar gets a loadImage call with a null URL and the same drawable value twice right
		// after lookup, before any data is known.
		avatar.loadImage((String) null, 2130838078, 2130838078);
		nameText = (TextView) contentView.findViewById(R.id.text_time);
		dateText = (TextView) contentView.findViewById(2131362830);
		messageText = (QDMessageTextView) contentView.findViewById(R.id.text_message);
		actionArea = contentView.findViewById(2131362831);
	}

	@Override
	void bindView(View itemView, int mode) {
	}

}

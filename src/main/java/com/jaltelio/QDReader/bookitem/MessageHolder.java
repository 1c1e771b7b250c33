/*
 * Holds a chat message row: message text, a progress bar, avatar, status icon and time text, found
 * by findViews from the constructor. bindView is empty, so the owner sets each field's content.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;

public class MessageHolder extends BaseItemHolder {

	public QDMessageTextView messageText;
	public ProgressBar progressBar;
	public QDImageView avatar;
	public QDImageView statusIcon;
	public TextView timeText;

	/**
	 * Unlike its sibling holders, this constructor has no DO_VERIFY_CLASSES check and only runs
	 * findViews.
	 */
	public MessageHolder(View itemView) {
		findViews(itemView);
	}

	@Override
	void findViews(View itemView) {
		messageText = (QDMessageTextView) itemView.findViewById(R.id.text_message);
		progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
		avatar = (QDImageView) itemView.findViewById(R.id.image_avatar);
		statusIcon = (QDImageView) itemView.findViewById(R.id.image_status_icon);
		timeText = (TextView) itemView.findViewById(R.id.text_time);
	}

	@Override
	void bindView(View itemView, int mode) {

	}

}

/*
 * Shows one author row: a circular cover, the author name, a summary and a description, with the
 * search tag highlighted inside the name when it occurs there. Views are found once in the
 * constructor; bindData fills them from itemData and sets an AuthorClickListener on the click
 * area, which reads context and itemData back from this holder.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;

public class AuthorBookHolder extends AbstractRecomItemHolder {
	Context context;
	View clickArea;
	QDImageView coverImage;
	TextView titleText;
	TextView descriptionText;
	TextView tagText;

	public AuthorBookHolder(View itemView) {
		super(itemView);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		context = itemView.getContext();
		clickArea = itemView.findViewById(2131361909);
		coverImage = (QDImageView) itemView.findViewById(2131361910);
		titleText = (TextView) itemView.findViewById(2131361912);
		descriptionText = (TextView) itemView.findViewById(2131361913);
		tagText = (TextView) itemView.findViewById(R.id.text_total_recommendation);
		// Applied once at construction, not on each bind.
		coverImage.setCircle();
	}

	@Override
	public void bindData() {
		if (itemData != null) {
			coverImage.loadImage(itemData.imageUrl, 2130838078, 2130838078);
			// Highlighting needs a non-empty tagName that occurs in authorName; both other
			// branches show the plain name. E.g. tagName "abc" in "xabcx" is highlighted, while
			// tagName "zz" is not.
			if (TextUtils.isEmpty(tagName)) {
				titleText.setText(itemData.authorName);
			} else if (itemData.authorName.contains(tagName)) {
				StringUtils.highlightKeyword(itemData.authorName, tagName, titleText);
			} else {
				titleText.setText(itemData.authorName);
			}
			tagText.setText(itemData.summary);
			descriptionText.setText(itemData.description);
			clickArea.setOnClickListener(new AuthorClickListener(this));
		}
	}
}

/*
 * Shows one featured book (item.firstBook) with an optional group header above it. bindData fills
 * the book views, shows the header only when the card is expanded and titled (otherwise an empty
 * spacer), and shows a badge when unit purchase or lease is enabled. The book layout's tag becomes
 * a BookRecommendation and the header's tag the more URL. SingleBookClickListener is attached to
 * both views.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookGroupInfo;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;

/**
 * 已经预先解析了所有的控件，并在bindData进行控件内容刷新
 */
public class SingleBookHolder extends BaseCardHolder {
	QDImageView cover;
	TextView title;
	TextView categoryText;// 作者
	TextView descriptionText;
	TextView updateText; // 分类
	TextView statusText;
	TextView wordCountText;

	View badgeView;
	/** 最外层的item */
	View itemView;
	View flagView;

	TextView actionText;
	TextView subtitleText;
	TextView extraText;
	RelativeLayout contentLayout;
	View emptyView;

	View.OnClickListener clickListener = new SingleBookClickListener(this);

	public SingleBookHolder(View itemView, String statPrefix) {
		super(itemView, statPrefix);

		cover = (QDImageView) itemView.findViewById(R.id.book_item_cover);
		title = (TextView) itemView.findViewById(R.id.item_title);
		// Names and contents differ here: categoryText receives the author, descriptionText the
		// description, and updateText the category name.
		categoryText = (TextView) itemView.findViewById(R.id.item_date);
		descriptionText = (TextView) itemView.findViewById(R.id.item_author);
		updateText = (TextView) itemView.findViewById(R.id.item_description);
		statusText = (TextView) itemView.findViewById(R.id.item_book_status);
		wordCountText = (TextView) itemView.findViewById(R.id.item_word_count);

		badgeView = itemView.findViewById(R.id.book_divider);
		// Because of "this.", the field gets the book_item_layout child, while the constructor
		// parameter remains the card root.
		this.itemView = itemView.findViewById(R.id.book_item_layout);

		this.contentLayout = (RelativeLayout) itemView
				.findViewById(R.id.recommend_group_header);

		actionText = (TextView) itemView.findViewById(R.id.action_text);
		this.subtitleText = (TextView) itemView.findViewById(R.id.title_text);
		this.extraText = (TextView) itemView.findViewById(R.id.subtitle_text);
		this.extraText.setVisibility(View.GONE);
		flagView = itemView.findViewById(R.id.icon_arrow);
		emptyView = itemView.findViewById(R.id.empty_view);
		this.itemView.setOnClickListener(clickListener);
		contentLayout.setOnClickListener(clickListener);
	}

	@Override
	public void bindData() {
		// item.firstBook is used without a null check, so the card must carry a first book.
		BookGroupInfo data = item.firstBook;
		contentLayout.setVisibility(View.VISIBLE);
		cover.setVisibility(View.VISIBLE);
		cover.setBookid(data.bookId);
		categoryText.setText(data.author);
		title.setText(data.bookName);
		updateText.setText(data.categoryName);
		updateText.setVisibility(View.VISIBLE);
		// The header appears only when the card is expanded and the title is non-empty; otherwise
		// the empty view takes its place.
		if (item.expanded && item.title != null && item.title.length() > 0) {
			contentLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			subtitleText.setText(item.title);
			extraText.setText(item.subtitle);
			// With no moreUrl, the header and action tags are cleared.
			if (item.moreUrl != null && item.moreUrl.length() > 0) {
				contentLayout.setTag(item.moreUrl);
				actionText.setTag(item.moreUrl);
			} else {
				// Tags are cleared because holders are recycled; otherwise a click could open the
				// previous card's URL.
				contentLayout.setTag(null);
				actionText.setTag(null);
			}
		} else {
			contentLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

		if (item.loaded)
			flagView.setVisibility(View.VISIBLE);
		else
			flagView.setVisibility(View.GONE);

		descriptionText.setMaxLines(2);
		descriptionText.setText(data.description);

		statusText.setText(data.bookStatus);
		wordCountText.setText(StringUtils.formatWordCount(data.wordsCount));

		// A value of exactly 1 in either flag shows the badge; any other values hide it.
		if (data.enableBookUnitBuy == 1 || data.enableBookUnitLease == 1) {
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.GONE);
		}

		// The tag is rebuilt on every bind, so a click carries the current book.
		itemView.setTag(new BookRecommendation(data));
	}
}

/*
 * Fills a book-list row from itemData: cover, title and author, plus description, status, word
 * count and reading progress, each hidden when empty. The root view gets a BookRecommendation tag
 * built from the same data, and ReplyClickListener is set as its click listener.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;

public class BookListViewHolder extends AbstractRecomItemHolder {
	QDImageView cover;
	TextView title;
	TextView tagText;
	TextView statusText;
	TextView wordCountText;
	TextView author;

	View dividerView;

	TextView extraText;
	Context context10;
	View rootView;

	View.OnClickListener clickListener = new ReplyClickListener(this);

	public BookListViewHolder(Context ctx, View itemView) {
		super(itemView);
		context10 = ctx;
		cover = (QDImageView) itemView.findViewById(R.id.book_item_cover);
		title = (TextView) itemView.findViewById(R.id.item_title);
		author = (TextView) itemView.findViewById(R.id.item_author);

		tagText = (TextView) itemView.findViewById(R.id.item_description);
		statusText = (TextView) itemView.findViewById(R.id.item_book_status);
		wordCountText = (TextView) itemView.findViewById(R.id.item_word_count);
		
		dividerView = itemView.findViewById(R.id.book_divider);
		
		extraText = (TextView) itemView.findViewById(R.id.item_top_text);

		rootView = itemView;
		rootView.setOnClickListener(clickListener);
	}

	@Override
	public void bindData() {
		// When itemData is null nothing is reset, so the views keep whatever the previous binding
		// showed.
		if (itemData != null) {
			cover.setBookid(itemData.bookId);
			title.setText(itemData.bookName);

			// Both null and "" count as empty; the text is set even when the view is hidden.
			if (!"".equals(itemData.description) && itemData.description != null) {
				tagText.setVisibility(View.VISIBLE);
			} else {
				tagText.setVisibility(View.GONE);
			}
			tagText.setText(itemData.description);

			if (!"".equals(itemData.bookStatus) && itemData.bookStatus != null) {
				statusText.setVisibility(View.VISIBLE);
			} else {
				statusText.setVisibility(View.GONE);
			}
			statusText.setText(itemData.bookStatus);

			// Only an exact zero hides the count.
			if (itemData.wordsCount == 0) {
				wordCountText.setVisibility(View.GONE);
			} else {
				wordCountText.setVisibility(View.VISIBLE);
			}
			// wordsCount is narrowed to int before formatting.
			wordCountText.setText(StringUtils.formatWordCount((int) itemData.wordsCount));

			// 设置作者
			author.setText(itemData.authorName);
			// Unlike the fields above, the progress text is set only when it is shown.
			if (TextUtils.isEmpty(itemData.readProgress)) {
				extraText.setVisibility(View.GONE);
			} else {
				extraText.setVisibility(View.VISIBLE);
				extraText.setText(itemData.readProgress);
			}
			// The tag is rebuilt on every bind, so a recycled row carries the current book.
			rootView.setTag(new BookRecommendation(itemData));
		}
	}

}

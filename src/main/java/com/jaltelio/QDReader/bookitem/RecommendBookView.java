/*
 * One book tile in a recommend group, showing a cover, title, price line with badge, and info
 * line. The tile is created hidden and shown only when bind() gives it a book. The cover carries a
 * BookRecommendation tag and the tile index under R.id.itemCoverImage, and its clicks go to the
 * owner's shared listener.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookGroupInfo;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDLineTextView;

class RecommendBookView extends LinearLayout {
	QDImageView coverImage;
	TextView titleText;
	QDLineTextView tagText;
	TextView infoText;
	QDImageView badgeImage;

	final RecommendGroupHolder owner;

	public RecommendBookView(final RecommendGroupHolder o, Context context) {
		super(context);
		owner = o;

		setOrientation(LinearLayout.VERTICAL);
		setPadding(0, DensityUtil.dip2px(o.activity, 8), 0,
				DensityUtil.dip2px(o.activity, 14));
		// Inflates into this LinearLayout with attachToRoot true, so the findViewById calls below
		// search the inflated children.
		o.inflater.inflate(R.layout.recommend_book_item, this, true);

		setGravity(Gravity.CENTER_HORIZONTAL);
		// Stays GONE until bind, so tiles without a book take no space.
		setVisibility(View.GONE);

		this.coverImage = (QDImageView) findViewById(R.id.itemCoverImage);

		this.titleText = (TextView) findViewById(R.id.titleTextView);
		this.tagText = (QDLineTextView) findViewById(R.id.tagTextView);
		this.infoText = (TextView) findViewById(R.id.infoTextView);

		this.badgeImage = (QDImageView) findViewById(R.id.badge);
		this.badgeImage.setVisibility(View.GONE);
	}

	public void bind(BookGroupInfo bEntry, int index) {
		setVisibility(View.VISIBLE);
		coverImage.setTag(new BookRecommendation(bEntry));
		// A keyed tag holds the tile index apart from the default tag, which holds the book.
		coverImage.setTag(R.id.itemCoverImage, index);
		coverImage.setOnClickListener(owner.clickListener);
		
		coverImage.setBookid(bEntry.bookId);
		titleText.setText(bEntry.bookName);
		tagText.setText(bEntry.price);

		// An empty string, null and the literal "null" all count as no price; the info line then
		// shows the formatted read total in the word-count colour.
		if (bEntry.price == null || bEntry.price.equals("")
				|| bEntry.price.equals("null")) {
			badgeImage.setVisibility(View.GONE);
			tagText.setVisibility(View.GONE);
			infoText.setText(String.format(
					owner.activity.getString(R.string.item_recommend_info),
					StringUtils.formatCount(bEntry.bssReadTotal)));
			infoText.setTextColor(owner.activity.getResources().getColor(
					R.color.wordcount));
		} else {
			tagText.setVisibility(View.VISIBLE);
			tagText.showLine();
			
			badgeImage.setVisibility(View.VISIBLE);
			// When a price exists but newPrice is null, infoText is cleared.
			if (bEntry.newPrice != null) {
				infoText.setText(bEntry.newPrice);
				infoText.setTextColor(owner.activity.getResources().getColor(
						R.color.main_red_paint));
			} else {
				infoText.setText("");
			}
		}

		// 按标题文字宽度折算行数来设定标题高度
		Paint textpaint = titleText.getPaint();
		ViewGroup.LayoutParams params = titleText.getLayoutParams();
		// Width is 0 before the first layout pass, so an early bind leaves the height unchanged.
		// Example: a title measuring 250px in a 100px-wide view gives ceil(2.5) = 3 lines, so the
		// height becomes 3 times 16dp in pixels.
		if (titleText.getWidth() > 0) {
			params.height = (int)Math.ceil(textpaint.measureText(bEntry.bookName) / titleText.getWidth()) * DensityUtil.dip2px(owner.activity.getBaseContext(), 16);
			titleText.setLayoutParams(params);
		}
	}
}

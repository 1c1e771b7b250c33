/*
 * Binds a RecommendBook to a card that shows its cover, recommendation text, name, category,
 * description, word count, author and read count, and drives its read and add buttons. Each holder
 * creates one RecommendClickListener and one RecommendAddListener, and both read its fields when
 * events arrive. bindItem must run before the buttons are used, because openReader,
 * updateAddButton and the add task all dereference bookItem. Shelf adds run on a pool thread and
 * return through the callback, which posts button updates to the Handler created here.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.RecommendBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.components.font.FontManager;
import com.jaltelio.QDReader.util.TextWrapper;
import com.jaltelio.QDReader.widget.QDImageView;

public class RecommendHolder extends ItemViewHolder {
	public QDImageView coverImage;
	public TextView categoryText;
	public TextView descText;
	public TextView ratingText;
	public TextView countText;
	public TextView wordCountText;
	public TextView tagsText;
	/**
	 * Set only by bindItem; it stays null until a non-null item is bound.
	 */
	public RecommendBook bookItem;
	String bookId = "";
	private RelativeLayout contentLayout;
	private TextView titleText;
	Button addButton;
	/**
	 * The add button's original text colours, captured before any change so updateAddButton can
	 * restore them after the dimmed added state.
	 */
	private ColorStateList addButtonColors;
	/**
	 * Read by AddToShelfRunnable on a pool thread; RecommendClickListener sets it to addListener
	 * before each add.
	 */
	RecommendAddCallback callback;
	boolean isAdded = false;
	int sourceType = 0;

	private String originalTitle;
	private String displayText = "";
	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * the constructor registers them on the buttons.
	 */
	View.OnClickListener clickListener = new RecommendClickListener(this);
	RecommendAddCallback addListener = new RecommendAddListener(this);
	/**
	 * The width passed to the constructor; bindItem subtracts 32dp, converted by dpToPx, before
	 * wrapping the recommendation text.
	 */
	private int maxTextWidth;
	private Button readButton;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the holder, and add
	 * results are posted to it.
	 */
	Handler handler;
	private View background;
	private TextView tagText;

	public RecommendHolder(View v, String bookId, int textWidth) {
		super(v);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}

		background = v.findViewById(R.id.label_background);
		tagText = (TextView) v.findViewById(R.id.label_text);
		coverImage = (QDImageView) v.findViewById(R.id.recommend_cover_img);
		categoryText = (TextView) v.findViewById(R.id.category);
		descText = (TextView) v.findViewById(R.id.descText);
		ratingText = (TextView) v.findViewById(R.id.rating);
		countText = (TextView) v.findViewById(R.id.readCount);
		wordCountText = (TextView) v.findViewById(R.id.wordCount);
		tagsText = (TextView) v.findViewById(R.id.tagsText);
		contentLayout = (RelativeLayout) v.findViewById(R.id.content_layout);
		titleText = (TextView) v.findViewById(R.id.recommend_name_text);

		this.bookId = bookId;
		maxTextWidth = textWidth;

		originalTitle = String.valueOf(titleText.getText());

		readButton = (Button) v.findViewById(R.id.myFavoriteButton);
		addButton = (Button) v.findViewById(R.id.addToBookShelfButton);
		addButtonColors = addButton.getTextColors();

		readButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);

		handler = new Handler();

		Typeface typeface = FontManager.getInstance().getTypeface();
		if (typeface != null) {
			titleText.setTypeface(typeface);
		}
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setBackgroundColor(int color) {
		background.setBackgroundColor(color);
	}

	/**
	 * A null item leaves the card unchanged. For the title, recommendReason takes priority over
	 * description, and the title is cleared if both are empty.
	 */
	public void bindItem(RecommendBook item, int position) {
		if (item != null) {
			this.bookItem = item;

			// UI更新
			if (!TextUtils.isEmpty(item.recommendReason)) {
				// The reason is wrapped to maxTextWidth minus 32dp; if the wrap comes back empty,
				// the title keeps the text it already had.
				displayText = TextWrapper.getInstance().wrapText(titleText,
						StringUtils.cleanText(item.recommendReason),
						maxTextWidth - DensityUtil.dpToPx(contentView.getContext(), 32.0F));
				if (!TextUtils.isEmpty(displayText)) {
					titleText.setText(displayText);
				}
			} else if (!TextUtils.isEmpty(item.description)) {
				titleText.setText(StringUtils.cleanText(item.description));
			} else {
				titleText.setText("");
			}

			// The label and its background appear only for checked items, with remark as the label
			// text.
			if (bookItem.checked) {
				setViewVisibility(tagText, View.VISIBLE);
				tagText.setText(bookItem.remark);
				setViewVisibility(background, View.VISIBLE);
			} else {
				setViewVisibility(tagText, View.GONE);
				setViewVisibility(background, View.GONE);
			}

			coverImage.setImageUrl(bookItem.cover);

			// ratingText shows the book name here; only a null name hides it, so an empty name
			// shows a blank view.
			if (item.bookName != null) {
				setViewVisibility(ratingText, View.VISIBLE);
				ratingText.setText(item.bookName);
			} else {
				setViewVisibility(ratingText, View.GONE);
			}

			if (item.categoryName != null) {
				setViewVisibility(categoryText, View.VISIBLE);
				categoryText.setText(item.categoryName);
			} else {
				setViewVisibility(categoryText, View.GONE);
			}

			if (!TextUtils.isEmpty(item.description)) {
				setViewVisibility(descText, View.VISIBLE);
				descText.setText(StringUtils.cleanText(item.description));
			} else {
				// Unlike the other fields, an empty description clears descText but leaves its
				// visibility as it was.
				descText.setText("");
			}

			if (item.wordsCount > 0) {
				setViewVisibility(wordCountText, View.VISIBLE);
				wordCountText.setText(StringUtils.formatWordsCount(item.wordsCount));
			} else {
				setViewVisibility(wordCountText, View.GONE);
			}

			if (!TextUtils.isEmpty(item.author)) {
				setViewVisibility(tagsText, View.VISIBLE);
				tagsText.setText(item.author);
			} else {
				setViewVisibility(tagsText, View.GONE);
			}

			// Read counts of 10000 or less hide the view; 10001 is the smallest count shown,
			// formatted by formatCount.
			if (item.readCount > 10000) {
				setViewVisibility(countText, View.VISIBLE);
				countText.setText(StringUtils.formatCount(item.readCount));
			} else {
				setViewVisibility(countText, View.GONE);
			}

			// RecommendClickListener reads this tag to pass the book to openBookDetailFromImage;
			// the layout's listener is attached here, not in the constructor.
			contentLayout.setTag(new BookRecommendation(item));
			contentLayout.setOnClickListener(clickListener);

			// Runs last so the button shows the shelf state of the newly bound book and replaces
			// any state left by the previous one.
			updateAddButton();
		}
	}

	/**
	 * Calls setVisibility only when the value changes, which avoids redundant calls when items are
	 * rebound.
	 */
	private void setViewVisibility(View view, int visibility) {
		if (view.getVisibility() != visibility)
			view.setVisibility(visibility);
	}

	private boolean isInBookshelf(int qdBookId) {
		return ShelfBookManager.getInstance().isOnShelf(qdBookId);
	}

	/**
	 * Queries ShelfBookManager on the calling thread. Books on the shelf get the dimmed, disabled
	 * added state; other books get the enabled state with the original colours restored.
	 */
	private void updateAddButton() {
		if (isInBookshelf(bookItem.bookId)) {
			addButton.setText(contentView.getResources().getString(R.string.added));
			addButton.setTextColor(contentView.getResources().getColor(R.color.alpha_black_20));
			addButton.setEnabled(false);
		} else {
			addButton.setEnabled(true);
			addButton.setTextColor(addButtonColors);
			addButton.setText(contentView.getResources().getString(R.string.add_to_readbookshelf));
		}
	}

	/**
	 * Adds the book with true as addBook's second argument, unlike the background add, which
	 * passes false. It then starts QDReaderActivity with the book id under the QDBookId extra.
	 */
	public void openReader() {
		ShelfBook item = bookItem.toBookShelfItem();
		ShelfBookManager.getInstance().addBook(item, true);
		Intent intent = new Intent();
		intent.putExtra("QDBookId", bookItem.bookId);
		intent.setClass(contentView.getContext(), QDReaderActivity.class);
		contentView.getContext().startActivity(intent);
	}

	void setCallback(RecommendAddCallback callback) {
		this.callback = callback;
	}

	/**
	 * Returns at once; the add runs on pool 0 and its result comes back through callback, so
	 * callback must be set first.
	 */
	final void addToShelf() {
		QDThreadPool.getInstance(0).submit(new AddToShelfRunnable(this));
	}
}

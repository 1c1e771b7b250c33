/*
 * Binds a book-list row with three overlapped covers, a title, description and counts inside a
 * group container, plus a switch between primary and secondary views. The constructor looks up the
 * views and gives one shared click listener to the more button and the cover layout; bind fills
 * the texts from a BookList and sets visibility from coverCount and isSecondary.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookList;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDTripleOverloppedImageView;

public class TripleCoverBookHolder extends ItemViewHolder {
	/**
	 * Needed by bind to read the count format string, so it must be set before bind is called.
	 */
	private Context context;
    
	private RelativeLayout groupContainer;
	private TextView headerText;
	private TextView moreButton;
	public  RelativeLayout coverLayout;
	public  QDTripleOverloppedImageView coverImage;
	public  TextView titleText;
	public  TextView subtitleText;
	public  TextView countText;
    public  View primaryView;
    public  View secondaryView;
	public TripleCoverBookHolder(Context context, View itemView, View.OnClickListener clickListener) {
		super(itemView);
		this.context = context;
		bindViews();
		setClickListeners(clickListener);
	}

	private void bindViews() {
		groupContainer = (RelativeLayout) contentView.findViewById(R.id.group_container);
		headerText = (TextView) contentView.findViewById(R.id.text_header);
		moreButton = (TextView) contentView.findViewById(R.id.button_more);
		coverLayout = (RelativeLayout) contentView.findViewById(R.id.layout_cover);
		coverImage = (QDTripleOverloppedImageView) contentView.findViewById(2131363248);
		coverImage.setDefaultImages(2130837712, 2130837712, 2130837712);
		coverImage.setBgDrawable(R.drawable.cover_recommend_booklist_images_bg);
		titleText = (TextView) contentView.findViewById(2131362475);
		subtitleText = (TextView)contentView.findViewById(2131362478);
		countText = (TextView) contentView.findViewById(2131363249);
        primaryView=contentView.findViewById(R.id.group_primary);
        secondaryView=contentView.findViewById(R.id.group_secondary);
	}

	private void setClickListeners(View.OnClickListener clickListener) {
		bindViews();
		moreButton.setOnClickListener(clickListener);
		coverLayout.setOnClickListener(clickListener);
	}

	public void bind(BookList bookList, int coverCount,boolean isSecondary) {
		// With a null bookList the texts, covers and tag keep their previous values, but the
		// visibility steps below still run.
		if (bookList != null) {
			// The three image ids go in the order second, first, third.
			coverImage.setBookCovers(bookList.getSecondImgId(), bookList.getFirstImgId(),  bookList.getThirdImgId());
			titleText.setText(StringUtils.isEmpty(bookList.getName()) ? "" : bookList.getName());
			subtitleText.setText(StringUtils.isEmpty(bookList.getDes()) ? "" : bookList.getDes());
			countText.setText(String.format(context.getString(R.string.bookstore_text_book2book_count),
			        bookList.getTotalBookCount(), bookList.getCollectCount()));
			// The list id is stored as the cover layout's tag, so a listener receiving coverLayout
			// can read which list it shows.
			coverLayout.setTag(bookList.getId());
		}
		// A coverCount of -1 or less hides the whole group container; 0 keeps the group but hides
		// the cover layout; any positive count shows both. E.g. coverCount 0 leaves groupContainer
		// VISIBLE and coverLayout GONE.
		if (coverCount > -1) {
			updateCover(coverCount);
		} else {
			hideContainer();
		}
		if(isSecondary){
			showSecondary();
		}else{
			showPrimary();
		}
		
	}
	private void updateCover(int coverCount) {
		groupContainer.setVisibility(View.VISIBLE);
		switch (coverCount) {
		case 0:
			coverLayout.setVisibility(View.GONE);
			break;
		default:
			coverLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void hideContainer() {
		groupContainer.setVisibility(View.GONE);
	}
	private void showSecondary(){
		primaryView.setVisibility(View.GONE);
		secondaryView.setVisibility(View.VISIBLE);
	}
	private void showPrimary(){
		primaryView.setVisibility(View.VISIBLE);
		secondaryView.setVisibility(View.GONE);
	}

	public void setItemVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden row takes no space in the layout.
		contentView.setVisibility(visible?View.VISIBLE:View.GONE);
	}
}

package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookGroupInfo;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;

/**
 * Book row that opens the book detail on click. sourceTag is handed to BookManager as the book
 * source.
 */
public class DetailListBookHolder extends ItemViewHolder {
	private boolean showFirstTag = true;
	String sourceTag = "";
	View itemRoot;
	QDImageView coverImage;
    TextView titleText;
    TextView subtitleText;
    TextView descriptionText;
    TextView tagText;
    TextView wordCountText;
    TextView priceText;
    View badgeView;

    public DetailListBookHolder(View view, boolean showFirstTag, String sourceTag) {
		super(view);
		this.showFirstTag = showFirstTag;
		coverImage = (QDImageView) view.findViewById(2131361922);
		titleText = (TextView) view.findViewById(2131361925);
		subtitleText = (TextView) view.findViewById(2131362087);
		descriptionText = (TextView) view.findViewById(2131361927);
		tagText = (TextView) view.findViewById(2131361929);
		wordCountText = (TextView) view.findViewById(2131361930);
		priceText = (TextView) view.findViewById(2131361931);
        badgeView = view.findViewById(R.id.corner_buy);
        this.itemRoot = view;
		this.sourceTag = sourceTag;
		// itemClickListener is a field initializer, so it is already set when this constructor
		// body runs.
		this.itemRoot.setOnClickListener(itemClickListener);
	}

	public void bindBook(BookGroupInfo itemData) {
		if (itemData != null) {
			coverImage.setBookid(itemData.bookId);
			subtitleText.setText(itemData.author);
			titleText.setText(itemData.bookName);
            if(showFirstTag){
                tagText.setVisibility(View.VISIBLE);
            }else {
                tagText.setVisibility(View.GONE);
			}
			
			if (showFirstTag && itemData.categoryName != null && !"".equals(itemData.categoryName)) {
				tagText.setVisibility(View.VISIBLE);
			} else {
				tagText.setVisibility(View.GONE);
            }
			
			if (itemData.bookStatus != null && !"".equals(itemData.bookStatus)) {
				wordCountText.setVisibility(View.VISIBLE);
			} else {
				wordCountText.setVisibility(View.GONE);
			}
			
            // priceText shows the formatted word count. It appears only for a positive count whose
            // formatted text is non-empty.
            if (StringUtils.formatWordCount(itemData.wordsCount) != null 
					&& !"".equals(StringUtils.formatWordCount(itemData.wordsCount)) 
					&& itemData.wordsCount > 0) {
            	priceText.setVisibility(View.VISIBLE);
            } else {
            	priceText.setVisibility(View.GONE);
			}
			
			// The badge shows when unit buy or unit lease equals 1. Any other values hide it.
			if(itemData.enableBookUnitBuy == 1 || itemData.enableBookUnitLease == 1){
				badgeView.setVisibility(View.VISIBLE);
			}else{
				badgeView.setVisibility(View.GONE);
			}
            tagText.setText(itemData.categoryName);
            priceText.setText(StringUtils.formatWordCount(itemData.wordsCount));            
            wordCountText.setText(itemData.bookStatus);
			descriptionText.setText(itemData.description);
			
			// DetailListBookClickListener reads this tag on click. A null itemData keeps the previous
			// tag.
			itemRoot.setTag(new BookRecommendation(itemData));
		}
	}

	
	View.OnClickListener itemClickListener = new DetailListBookClickListener(this);
}

package com.jaltelio.QDReader.bookitem;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.CreateRecomBookListActivity;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;

/**
 * Book row that handles its own clicks. If sourceActivity is "CreateRecomBookListActivity", a
 * click returns the book to the calling screen. Otherwise it opens the book detail.
 */
public class SearchRecomBookHolder extends AbstractRecomItemHolder implements View.OnClickListener {
	View clickArea;
	QDImageView coverImage;
	TextView authorText;
	TextView titleText;
	TextView descriptionText;
	TextView wordCountText;
	TextView tagText;
    /**
     * Empty by default, which selects the open-detail path.
     */
    private String sourceActivity = "";

	public SearchRecomBookHolder(View itemView) {
		super(itemView);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		clickArea = itemView.findViewById(2131361921);
		coverImage = (QDImageView) itemView.findViewById(2131361922);
		authorText = (TextView) itemView.findViewById(2131361929);
		titleText = (TextView) itemView.findViewById(2131361925);
		descriptionText = (TextView) itemView.findViewById(2131361930);
		wordCountText = (TextView) itemView.findViewById(2131361931);
		tagText = (TextView) itemView.findViewById(2131362087);
	}

	@Override
	public void onClick(View view) {
		// The tag is the BookRecommendation set in bindData together with this listener.
		BookRecommendation bookRecommendation = (BookRecommendation) view.getTag();
		// Only clicks on clickArea are handled; any other view does nothing.
		if (view.getId() == 2131361921) {
            if("CreateRecomBookListActivity".equals(sourceActivity)) {
                // Result code 1 carries the id, name and author back, and then the activity
                // finishes. The context must be a BaseActivity.
                Intent intent = new Intent(view.getContext(), CreateRecomBookListActivity.class);
                intent.putExtra("recomBookListItemId", bookRecommendation.bookId);
                intent.putExtra("recomBookListItemName", bookRecommendation.bookName);
                intent.putExtra("recomBookListItemAuthor", bookRecommendation.authorName);
                ((BaseActivity)view.getContext()).setResult(1, intent);
                ((BaseActivity)view.getContext()).finish();
            } else {
                BookManager.getInstance().setBookSource("\u641c\u7d22");
                ((BaseActivity)view.getContext()).openBookDetailFromImage(coverImage, null, bookRecommendation);

                // Stats are sent only when listAdapter is set.
                if (listAdapter != null) {
                    StatEvent event1 = new StatEvent(20161024, bookRecommendation.algInfo);
                    StatEvent event2 = new StatEvent(20161025, bookRecommendation.extraInfo);
                    StatReporter.reportPage("qd_G20", false, event1, event2, new StatEvent(20162009, bookRecommendation.source));
                }
            }
		}
	}

	@Override
	public void bindData() {
		if (itemData != null) {
			coverImage.setBookid(itemData.bookId);
			if (TextUtils.isEmpty(tagName)) {
				titleText.setText(itemData.bookName);
			} else if (itemData.bookName.contains(tagName)) {
				StringUtils.highlightKeyword(itemData.bookName, tagName, titleText);
			} else {
				titleText.setText(itemData.bookName);
			}
			// authorText shows the category, and tagText below shows the author name.
			authorText.setText(itemData.categoryName);
			descriptionText.setText(itemData.bookStatus);
			// A zero count hides the field, but its text is still set below.
			if (itemData.wordsCount == 0L) {
				wordCountText.setVisibility(View.GONE);
			} else {
				wordCountText.setVisibility(View.VISIBLE);
			}
			// wordsCount is a long narrowed to int before formatting.
			wordCountText.setText(StringUtils.formatWordCount((int) itemData.wordsCount));
			if (TextUtils.isEmpty(tagName)) {
				tagText.setText(itemData.authorName);
			} else if (itemData.authorName.contains(tagName)) {
				StringUtils.highlightKeyword(itemData.authorName, tagName, tagText);
			} else {
				tagText.setText(itemData.authorName);
			}
			// A new BookRecommendation built from itemData becomes the tag that onClick reads.
			clickArea.setTag(new BookRecommendation(itemData));
			clickArea.setOnClickListener(this);
		}
	}

    public void setSourceActivity(String sourceActivity) {
        this.sourceActivity = sourceActivity;
    }
}

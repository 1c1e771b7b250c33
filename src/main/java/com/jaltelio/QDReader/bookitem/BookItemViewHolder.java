/*
 * Binds a BookInfo to a list row showing the cover from picUrl, the author, the book name,
 * category and status tags, the word count and the description. It also stores a
 * BookRecommendation as the row view's tag. The row's click listener, MissedBookClickListener, is
 * created with this holder and reads that tag to open the book detail. The tag is set only for a
 * positive book id, and the listener ignores a null tag.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookInfo;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;

public class BookItemViewHolder extends ItemViewHolder {

    QDImageView coverImage;
    TextView authorText;
    TextView titleText;
    TextView descText;
    TextView tagText1;
    TextView tagText2;
    TextView countText;

    View itemView;

    /**
     * Field initializers run right after super(v) returns, so clickListener is already built when
     * the constructor attaches it to the row.
     */
    View.OnClickListener clickListener = new MissedBookClickListener(this);

    public BookItemViewHolder(View v) {
        super(v);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }

        coverImage = (QDImageView)v.findViewById(R.id.coverImage);
        // Despite the field names, authorText holds the book name view and titleText holds the
        // author view, and bind fills them accordingly.
        authorText = (TextView)v.findViewById(R.id.missed_book_name_text);
        titleText = (TextView)v.findViewById(R.id.missed_book_author_text);
        descText = (TextView)v.findViewById(R.id.desText);
        tagText1 = (TextView)v.findViewById(R.id.missed_book_category_text);
        tagText2 = (TextView)v.findViewById(R.id.tagText2);
        countText = (TextView)v.findViewById(R.id.missed_book_count_text);

        itemView = v;
        itemView.setOnClickListener(clickListener);
    }

    public void bind(BookInfo bookInfo) {

        if (bookInfo != null) {
            coverImage.setImageUrl(bookInfo.picUrl);
            titleText.setText(bookInfo.author);
            authorText.setText(bookInfo.bookName);
            // Visibility is decided first, and text is filled in afterwards under matching
            // conditions. A hidden tag may keep text from an earlier bind, but it is never shown
            // with that text.
            if (bookInfo.categoryName != null && !"".equals(bookInfo.categoryName)) {
                tagText1.setVisibility(View.VISIBLE);
            } else {
                tagText1.setVisibility(View.GONE);
            }
            if (bookInfo.bookStatus != null && !"".equals(bookInfo.bookStatus)) {
                tagText2.setVisibility(View.VISIBLE);
            } else {
                tagText2.setVisibility(View.GONE);
            }
            // formatCount runs twice here. The count is shown only when its formatted text is
            // non-null and non-empty and the raw count is positive, so zero or negative word
            // counts hide the view.
            if (StringUtils.formatCount(bookInfo.wordsCount) != null && !"".equals(StringUtils.formatCount(bookInfo.wordsCount))
                    && bookInfo.wordsCount > 0) {
                countText.setVisibility(View.VISIBLE);
            } else {
                countText.setVisibility(View.GONE);
            }

            if (bookInfo.categoryName != null && !"".equals(bookInfo.categoryName)) {
                tagText1.setText(bookInfo.categoryName);
            }
            if (bookInfo.wordsCount > 0) {
                countText.setText(StringUtils.formatCount(bookInfo.wordsCount));
            }
            if (bookInfo.bookStatus != null && !"".equals(bookInfo.bookStatus)) {
                tagText2.setText(bookInfo.bookStatus);
            }
            if (bookInfo.description != null && !"".equals(bookInfo.description)) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(bookInfo.description);
            } else {
                descText.setVisibility(View.GONE);
            }
            // The tag is set only for a positive book id. MissedBookClickListener treats a missing
            // tag as nothing to open.
            if (bookInfo.bookId > 0) {
                itemView.setTag(new BookRecommendation(bookInfo));
            }
        }
    }

}

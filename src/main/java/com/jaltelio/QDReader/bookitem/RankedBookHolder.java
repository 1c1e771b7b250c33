/*
 * Binds one row of a ranked book list. The constructor finds the row's views and keeps the source
 * string. bindData fills the views from a BookSummary, shows or hides each optional field, numbers
 * the row from its position, and tags the row with a BookRecommendation for
 * RankedBookClickListener. One listener instance is reused for every bind.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.BookSummary;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDImageView;

public class RankedBookHolder extends ItemViewHolder {
    public QDImageView cover;
    public TextView indexView;
    public TextView nameView;
    public TextView subtitleView;
    public TextView authorView;
    public TextView statusView;
    public TextView countView;
    public TextView extraView;
    private BookSummary bookItem;
    public RelativeLayout rowLayout;
    
    /**
     * Passed to BookManager as a search word when the row is tapped. It stays empty only until the
     * constructor assigns it.
     */
    String source = "";
    
    /**
     * Built during field initialization, before the constructor body assigns source. The listener
     * reads holder.source only at click time, so it still sees the assigned value.
     */
    View.OnClickListener itemClickListener = new RankedBookClickListener(this);

    public RankedBookHolder(View contentView, String source) {
        super(contentView);
        cover = (QDImageView) contentView.findViewById(R.id.row_cover);
        indexView = (TextView) contentView.findViewById(R.id.row_index);
        nameView = (TextView) contentView.findViewById(R.id.row_name);
        subtitleView = (TextView) contentView.findViewById(R.id.row_subtitle);
        authorView = (TextView) contentView.findViewById(R.id.row_author);
        statusView = (TextView) contentView.findViewById(R.id.row_status);
        countView = (TextView) contentView.findViewById(R.id.row_count);
        extraView = (TextView) contentView.findViewById(R.id.row_extra);
        rowLayout = (RelativeLayout) contentView.findViewById(R.id.source_book_row);
        this.source = source;

    }

    public void bindData(BookSummary bookItem, int position) {
        // A null summary returns early, leaving the previous bind's texts, tag and listener in
        // place.
        if (bookItem == null)
            return;

        this.bookItem = bookItem;

        // Only positive ids set a cover; a zero or negative id leaves whatever image the view
        // already showed.
        if (this.bookItem.bookId > 0)
            cover.setBookid(bookItem.bookId);
        
        
        // Positions are zero-based, so position 0 shows as "1" and position 9 as "10".
        indexView.setText(String.valueOf(position + 1));

        
        if (bookItem.bookStatus != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(bookItem.bookStatus);
        } else {
            statusView.setVisibility(View.GONE);
        }
        
        if (bookItem.bookName != null){
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(bookItem.bookName);
        } else {
            nameView.setVisibility(View.GONE);
        }
        
        // An author that is null, empty or the text "null" (any case) hides the subtitle. Otherwise
        // the category is prepended: category "A:" with author "B" shows "A:B".
        if (bookItem.author != null && !"".equalsIgnoreCase(bookItem.author) && !"null".equalsIgnoreCase(bookItem.author)){
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(bookItem.categoryName + bookItem.author);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        
        // Unlike the other optional fields, an empty or "null" description clears the text but
        // does not change the view's visibility.
        if (bookItem.description != null && !"".equalsIgnoreCase(bookItem.description) && !"null".equalsIgnoreCase(bookItem.description)){
            authorView.setVisibility(View.VISIBLE);
            authorView.setText(StringUtils.formatInfo(bookItem.description));
        } else {
            authorView.setText("");
        }
        
        if (bookItem.extraName != null && !"".equalsIgnoreCase(bookItem.extraName) && !"null".equalsIgnoreCase(bookItem.extraName)){
            extraView.setVisibility(View.VISIBLE);
            extraView.setText(bookItem.extraName);
        } else {
            extraView.setVisibility(View.GONE);
        } 
        
        // Only extra values above 10000 are shown; a value of exactly 10000 is hidden.
        if(bookItem.extraValue > 10000){
            countView.setVisibility(View.VISIBLE);
            countView.setText(StringUtils.formatCount(bookItem.extraValue));
        } else {
            countView.setVisibility(View.GONE);
        }

        rowLayout.setTag(new BookRecommendation(bookItem));
        rowLayout.setOnClickListener(itemClickListener);
    }
}

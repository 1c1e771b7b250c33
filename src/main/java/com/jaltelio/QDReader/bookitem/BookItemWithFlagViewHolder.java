/*
 * Variant of the book row that loads the cover by book id and can hide the category tag. The
 * constructor looks up the views, stores isFilterBook in showTag, and attaches a
 * BookItemClickListener built around this holder. bind fills the views from a BookInfo and always
 * stores a BookRecommendation tag for that listener to open.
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

public class BookItemWithFlagViewHolder extends ItemViewHolder {
    public BookItemWithFlagViewHolder(View itemView, boolean isFilterBook){
        super(itemView);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }

        coverImage = (QDImageView)itemView.findViewById(R.id.imageViewIcon);
        authorText = (TextView)itemView.findViewById(R.id.textViewBookName);
        titleText = (TextView)itemView.findViewById(R.id.textViewAuthor);
        descText = (TextView)itemView.findViewById(R.id.textViewBookinfo);
        tagText1 = (TextView)itemView.findViewById(R.id.textViewType);
        tagText2 = (TextView)itemView.findViewById(R.id.textViewBookStatus);
        countText = (TextView)itemView.findViewById(R.id.textViewCount);
        dividerView = itemView.findViewById(R.id.viewDevider);

        this.itemView = itemView;
        this.itemView.setOnClickListener(clickListener);
        // Replaces the default of true from the field initializer, which already ran after
        // super(itemView). clickListener was built by its initializer at that point too, so the
        // listener attached just above is never null.
        showTag = isFilterBook;
    }

    private boolean showTag = true;
    QDImageView coverImage;
    TextView authorText;
    TextView titleText;
    TextView descText;
    TextView tagText1;
    TextView tagText2;
    TextView countText;
    View dividerView;

    View itemView;

    View.OnClickListener clickListener = new BookItemClickListener(this);

    public void bind(BookInfo bookInfo) {

        if (bookInfo != null) {


            // The cover is found from the book id, whereas BookItemViewHolder loads picUrl
            // directly.
            coverImage.setBookid(bookInfo.bookId);
            titleText.setText(bookInfo.author);
            authorText.setText(bookInfo.bookName);
            if(showTag){
                tagText1.setVisibility(View.VISIBLE);
            }else {
                tagText1.setVisibility(View.GONE);
            }
            // This check decides the final visibility, overwriting the result of the branch above.
            // The category tag shows only when showTag is set and a category name is present, so a
            // filter row with an empty category still hides it.
            if (showTag && bookInfo.categoryName != null && !"".equals(bookInfo.categoryName)) {
                tagText1.setVisibility(View.VISIBLE);
            } else {
                tagText1.setVisibility(View.GONE);
            }
            if (bookInfo.bookStatus != null && !"".equals(bookInfo.bookStatus)) {
                tagText2.setVisibility(View.VISIBLE);
            } else {
                tagText2.setVisibility(View.GONE);
            }
            // Shown only for a positive count whose formatted text is non-null and non-empty.
            if (StringUtils.formatCount(bookInfo.wordsCount) != null && !"".equals(StringUtils.formatCount(bookInfo.wordsCount))
                    && bookInfo.wordsCount > 0) {
                countText.setVisibility(View.VISIBLE);
            } else {
                countText.setVisibility(View.GONE);
            }

            // Texts are written without conditions, so even a hidden view carries the current
            // book's values rather than those from an earlier bind.
            tagText1.setText(bookInfo.categoryName);
            countText.setText(StringUtils.formatCount(bookInfo.wordsCount));
            tagText2.setText(bookInfo.bookStatus);
            descText.setText(bookInfo.description);
            // Set on every non-null bind, which BookItemClickListener relies on when it casts the
            // tag.
            itemView.setTag(new BookRecommendation(bookInfo));

        }
    }
}

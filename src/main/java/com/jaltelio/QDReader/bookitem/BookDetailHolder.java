/*
 * Drives the header block of a book detail screen. The constructor finds every child view once and
 * attaches one caller-supplied click listener to the cover row, free tag, favorite and shelf
 * buttons and corner icons. The description gets its own toggle and ellipsize listeners. bindData
 * fills the views from a FavoriteBookInfo, shows one of two button layouts depending on
 * hasRightButton, and stores the book or its id as view tags so the shared listener can tell which
 * book was tapped. maxLines and expandedMaxLines are shared with DescriptionToggleListener, which
 * reads them on each tap.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.FavoriteBookInfo;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.EllipsizingTextView;
import com.jaltelio.QDReader.widget.QDImageView;

public class BookDetailHolder extends ItemViewHolder
{
    private RelativeLayout countRow;
    private RelativeLayout coverRow;
    private LinearLayout buttonRowLeft;
    private RelativeLayout buttonRowRight;
    private LinearLayout expandRow;
    private TextView countText;
    private TextView freeTag;
    private TextView buttonTextLeft;
    private LinearLayout buttonRowRightInner;
    private ImageView iconLeft;
    private ImageView iconRight;

    private QDImageView cover;
    private TextView nameView;
    private TextView authorView;
    private TextView statusView;
    private TextView extraView;
    EllipsizingTextView descriptionView;

    /**
     * Collapsed line limit for the description. findViews applies it, bindData compares the line
     * count against it, and DescriptionToggleListener restores it on collapse.
     */
    int maxLines = 8;
    /**
     * Line limit DescriptionToggleListener applies when the user expands an ellipsized
     * description.
     */
    int expandedMaxLines = 1000;
    private Context context;

    public BookDetailHolder(Context context, View contentView, View.OnClickListener clickListener)
    {
        super(contentView);
        this.context = context;

        // initListeners calls findViews before attaching anything, so every view field is set
        // before a listener is registered.
        initListeners(clickListener);
    }

    private void findViews()
    {
        countRow = (RelativeLayout) contentView.findViewById(R.id.book_detail_count_row);
        countText = (TextView) contentView.findViewById(R.id.book_detail_chapter_count_text);
        freeTag = (TextView) contentView.findViewById(R.id.compose_book_layout);

        coverRow = (RelativeLayout) contentView.findViewById(R.id.book_item);
        cover = (QDImageView) contentView.findViewById(R.id.book_detail_book_item_cover);
        nameView = (TextView) contentView.findViewById(R.id.book_detail_book_item_name);
        authorView = (TextView) contentView.findViewById(R.id.book_detail_book_item_author);
        statusView = (TextView) contentView.findViewById(R.id.book_detail_book_item_status);
        extraView = (TextView) contentView.findViewById(R.id.book_detail_book_item_extra);

        descriptionView = (EllipsizingTextView) contentView.findViewById(R.id.book_detail_book_item_description);
        // The collapsed limit is applied at lookup time, so a new holder always starts with the
        // description collapsed.
        descriptionView.setMaxLines(maxLines);
        expandRow = (LinearLayout) contentView.findViewById(R.id.book_detail_bottom_row);

        buttonRowLeft = (LinearLayout) contentView.findViewById(R.id.favor_layout);
        buttonTextLeft = (TextView) contentView.findViewById(R.id.add_to_shelf_layout);

        buttonRowRight = (RelativeLayout) contentView.findViewById(R.id.book_detail_button_row_right);
        buttonRowRightInner = (LinearLayout) contentView
                .findViewById(R.id.like_layout);

        iconLeft = (ImageView) contentView.findViewById(R.id.book_detail_book_corner_left);
        iconRight = (ImageView) contentView.findViewById(R.id.book_detail_book_corner_right);
    }

    private void initListeners(View.OnClickListener clickListener)
    {
        findViews();

        freeTag.setOnClickListener(clickListener);
        coverRow.setOnClickListener(clickListener);
        buttonRowLeft.setOnClickListener(clickListener);
        buttonTextLeft.setOnClickListener(clickListener);
        buttonRowRightInner.setOnClickListener(clickListener);
        iconLeft.setOnClickListener(clickListener);
        iconRight.setOnClickListener(clickListener);

        // The tap toggle switches between maxLines and expandedMaxLines, and SwitchChangeListener
        // is registered on the same view for ellipsize changes.
        descriptionView.setOnClickListener(new DescriptionToggleListener(this));
        descriptionView.addEllipsizeListener(new SwitchChangeListener(this));
    }

    /**
     * A null book leaves the earlier texts and tags in place but still updates the free tag and
     * the count row. A count below zero hides the count row. hasRightButton picks the right-side
     * like layout over the left shelf row, and showFree matters only when hasRightButton is true.
     */
    public void bindData(FavoriteBookInfo book, int count, boolean hasRightButton, boolean showFree)
    {
        if (book != null)
        {
            cover.setBookid(book.getBookId());
            nameView.setText(StringUtils.isBlank(book.getBookName()) ? "" : book.getBookName());
            if (StringUtils.isBlank(book.getBookAuthor()))
            {
                authorView.setVisibility(View.GONE);
            } else
            {
                authorView.setText(book.getBookAuthor());
                authorView.setVisibility(View.VISIBLE);
            }
            statusView.setText(StringUtils.isBlank(book.getBriefWords()) ? "" : book.getBriefWords());
            extraView.setText(StringUtils.isBlank(book.getEditTimeDesc()) ? "" : book.getEditTimeDesc());
            descriptionView.setText(StringUtils.isBlank(book.getIntroWords()) ? "" : book.getIntroWords());

            // With maxLines 8, an ellipsized ten-line intro shows the expand row, while an intro
            // of eight lines or fewer hides it.
            if (descriptionView.getLineCount() > maxLines
                    && descriptionView.isEllipsized())
            {
                setExpandVisible(true);
            } else
            {
                setExpandVisible(false);
            }

            // expandRow and buttonRowRight are shown one at a time: the right layout hides the
            // bottom row, and the left layout shows it with the shelf button.
            if (hasRightButton)
            {
                expandRow.setVisibility(View.GONE);
                buttonRowRight.setVisibility(View.VISIBLE);

                // The icon and the count text both follow isSelfFavored: a favored book gets the
                // selected icon and red text, anything else the unselected icon and gray text.
                buttonRowRightInner
                        .findViewById(R.id.book_detail_book_favorite_btn)
                        .setBackgroundDrawable(
                                context.getResources().getDrawable(
                                        book.isSelfFavored() ? R.drawable.like_icon_selected
                                                : R.drawable.like_icon_unselected));
                ((TextView) buttonRowRightInner.findViewById(R.id.book_detail_book_favorite_text))
                        .setTextColor(context.getResources().getColor(
                                book.isSelfFavored() ? R.color.sys_red_word : R.color.sys_gray_word));
                ((TextView) buttonRowRightInner.findViewById(R.id.book_detail_book_favorite_text))
                        .setText(String.valueOf(book.getFavoredCount()));
            } else
            {
                expandRow.setVisibility(View.VISIBLE);
                buttonRowRight.setVisibility(View.GONE);

                buttonRowLeft
                        .findViewById(R.id.book_detail_book_favorite_btn_left)
                        .setBackgroundDrawable(
                                context.getResources().getDrawable(
                                        book.isSelfFavored() ? R.drawable.like_icon_selected
                                                : R.drawable.like_icon_unselected));
                ((TextView) buttonRowLeft.findViewById(R.id.book_detail_book_favorite_text_left))
                        .setTextColor(context.getResources().getColor(
                                book.isSelfFavored() ? R.color.sys_red_word : R.color.sys_gray_word));
                ((TextView) buttonRowLeft.findViewById(R.id.book_detail_book_favorite_text_left))
                        .setText(String.valueOf(book.getFavoredCount()));

                // Offline takes precedence: an offline book shows the offline label even if it is
                // also on the shelf. Otherwise the label reads either in-shelf or add-to-shelf.
                buttonTextLeft.setText(context.getResources().getString(
                        book.isOffLine() ? R.string.book_offline
                                : book.isInBookShelf() ? R.string.book_inbookshelf
                                        : R.string.book_addtobookshelf));

                buttonTextLeft
                        .setTextColor(context.getResources().getColor(
                                !book.isInBookShelf() && !book.isOffLine() ? R.color.book_detail_add_word
                                        : R.color.sys_gray_word));
                // Enabled only when the book is neither on the shelf nor offline, the same
                // condition that picks the highlight color above.
                buttonTextLeft.setEnabled(!book.isInBookShelf() && !book.isOffLine());
            }
            // The cover row carries only the book id as an Integer, while the buttons and icons
            // carry the whole FavoriteBookInfo. The shared listener must read the tag type that
            // matches the view it was given.
            coverRow.setTag(Integer.valueOf(book.getBookId()));

            buttonRowLeft.setTag(book);
            buttonTextLeft.setTag(book);
            buttonRowRightInner.setTag(book);
            iconLeft.setTag(book);
            iconRight.setTag(book);
        }

        // The free tag depends only on the flags, so it is updated even when book is null.
        if (hasRightButton)
        {
            freeTag.setVisibility(View.VISIBLE);
            freeTag.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
                    showFree ? R.drawable.book_detail_icon_selectfree
                            : R.drawable.book_detail_icon_free), null, null, null);
            freeTag.setTextColor(context.getResources().getColor(
                    showFree ? R.color.sys_red_word : R.color.sys_gray_word));
        } else
        {
            freeTag.setVisibility(View.GONE);
        }
        // A count of 0 still shows the row; only a negative count hides it.
        if (count > -1)
        {
            showCount(count);
        } else
        {
            hideCount();
        }
    }

    private void showCount(int count)
    {
        // The chapter_count string resource must hold a format specifier that accepts an int.
        countText.setText(String.format(context.getString(R.string.chapter_count), count));
        countRow.setVisibility(View.VISIBLE);

        // For count 0 the spacer is hidden, and for count 5 it is shown, so an empty count row
        // drops the extra gap.
        if (count == 0)
        {
            contentView.findViewById(R.id.book_detail_count_space).setVisibility(View.GONE);
        } else
        {
            contentView.findViewById(R.id.book_detail_count_space).setVisibility(View.VISIBLE);
        }
    }

    private void hideCount()
    {
        countRow.setVisibility(View.GONE);
    }

    /**
     * The divider and the expand row always change together. Their ids are looked up on every call
     * instead of being cached.
     */
    void setExpandVisible(boolean visible)
    {
        if (visible)
        {
            contentView.findViewById(R.id.book_detail_expand_zone_divider).setVisibility(
                    View.VISIBLE);
            contentView.findViewById(R.id.book_detail_expand_row).setVisibility(View.VISIBLE);
        } else
        {
            contentView.findViewById(R.id.book_detail_expand_zone_divider).setVisibility(View.GONE);
            contentView.findViewById(R.id.book_detail_expand_row).setVisibility(View.GONE);
        }
    }

    /**
     * GONE also removes the block's layout space, unlike INVISIBLE.
     */
    public void setVisible(boolean visible)
    {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}

/*
 * Binds a ShelfBook into a list row showing its type tag, reading progress, top badge and
 * selection state. bindData reads the book from the inherited itemData and builds the subtitle
 * through formatPercent. That helper turns the fractional readPercent into a one-decimal
 * percentage or, when the value rounds to zero, into the rank string. Selection mode shows the
 * checkbox and overlay and does not attach the long-click listener.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;

import java.text.DecimalFormat;

public class BookRankHolder extends BaseListHolder {
    public QDImageView coverView;
    public TextView titleView;
    public TextView subtitleView;
    public QDListViewCheckBox checkBox;
    public View overlayView;
    public ImageView newBadge;
    public QDImageView rankIcon;
    public TextView tagView;

    public BookRankHolder(View itemView) {
        super(itemView);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        coverView = (QDImageView)itemView.findViewById(R.id.iv_cover);
        coverView.setPlaceholders(R.drawable.cover_default_placeholder_w100, R.drawable.cover_default_placeholder_w100);
        titleView = (TextView)itemView.findViewById(R.id.bookname);
        subtitleView = (TextView)itemView.findViewById(R.id.book_chapter);
        checkBox = (QDListViewCheckBox)itemView.findViewById(R.id.checkbox);
        overlayView = itemView.findViewById(R.id.edit_layout);
        tagView = (TextView)itemView.findViewById(R.id.tv_tag);
        newBadge = (QDImageView)itemView.findViewById(R.id.iv_new);
        rankIcon = (QDImageView)itemView.findViewById(R.id.iv_type);
        // Alpha 200 out of 255 leaves the overlay background about 78% opaque.
        overlayView.getBackground().setAlpha(200);
    }

    @Override
    public void bindData() {
        ShelfBook book = itemData.getBook();
        if (book != null) {
            titleView.setText(book.bookName);
            titleView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            // A null bookType leaves the tag with whatever text it already had.
            if (book.bookType != null) {
                tagView.setText(book.bookType.toUpperCase());
            }
            // When formatPercent returns the rank string, the subtitle shows it alone; otherwise
            // the percentage is placed into the reading_percent format.
            if (formatPercent(book.readPercent).equals(context.getString(R.string.rank))) {
                subtitleView.setText(context.getString(R.string.rank));
            } else {
                subtitleView.setText(String.format(context.getString(R.string.reading_percent), formatPercent(book.readPercent)));
            }
            coverView.setImageUrl(null);

            // Only isTop equal to 1 shows the badge.
            if (book.isTop == 1) {
                newBadge.setVisibility(View.VISIBLE);
            } else {
                newBadge.setVisibility(View.GONE);
            }
            if (selectable) {
                checkBox.setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
            }
            rootView.setTag(position);
            rootView.setOnClickListener(clickListener);
            // The long-click listener is attached only outside selection mode.
            if (!selectable) {
                rootView.setOnLongClickListener(longClickListener);
            }
            // The check state is copied from itemData on every bind, even while the checkbox is
            // hidden.
            checkBox.setCheck(itemData.isSelected());
        }
    }

    /**
     * readPercent is a fraction: 0.256 becomes 25.6 and then "25.6%". A value of 0.0004 becomes
     * 0.04, which formats as "0.0", so the rank string is returned instead.
     */
    private String formatPercent(float readPercent) {
        String text = formatOneDecimal(100 * readPercent) + "%";
        // a zero progress shows the placeholder text instead of a percentage
        if (text.equals(formatOneDecimal(0) + "%")) {
            return context.getString(R.string.rank);
        }
        return formatOneDecimal(100 * readPercent) + "%";
    }

    /**
     * Pattern "0.0" always gives one decimal and at least one integer digit, using DecimalFormat's
     * default half-even rounding: 7 gives "7.0" and 0.25 gives "0.2".
     */
    private String formatOneDecimal(float number) {
        return new DecimalFormat("0.0").format(number);
    }
}

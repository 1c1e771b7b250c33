/*
 * Binds a ShelfBook into a compact list row with a cover, type tag, title and a continue-reading
 * line. bindData calls three helpers in turn, for the badge, the text info and the checkbox. It
 * then tags both the row and its more_layout view with the position and gives both the same click
 * listener. The inherited mode value is compared with the position to choose which bottom border
 * shows, and selectable swaps the checkbox in place of the more_layout view.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;

import java.text.DecimalFormat;

public class BookSimpleHolder extends BaseListHolder {

    private TextView nameView;
    private TextView countView;
    private TextView titleView;
    private QDImageView coverView;
    private QDListViewCheckBox checkBox;
    private ImageView tagIcon;
    private View normalView;
    private View lastMarker;
    private View normalMarker;

    public BookSimpleHolder(View itemView) {
        super(itemView);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        coverView = (QDImageView) itemView.findViewById(R.id.iv_list_cover);
        coverView.setPlaceholders(R.drawable.cover_default_placeholder_w100, R.drawable.cover_default_placeholder_w100);
        nameView = (TextView) itemView.findViewById(R.id.tv_list_tag);
        tagIcon = (ImageView) itemView.findViewById(R.id.iv_list_new);
        titleView = (TextView) itemView.findViewById(R.id.bookname);
        countView = (TextView) itemView.findViewById(R.id.book_desc);
        checkBox = (QDListViewCheckBox) itemView.findViewById(R.id.checkbox);
        normalView = itemView.findViewById(R.id.more_layout);
        lastMarker = itemView.findViewById(R.id.last_line_boder);
        normalMarker = itemView.findViewById(R.id.normal_line_boder);
    }

    @Override
    public void bindData() {
        bindBadge();
        bindInfo();
        bindCheck();
        rootView.setTag(position);
        // Both views carry the position, so the shared listener can find the item whichever of
        // them is clicked.
        normalView.setTag(position);
        normalView.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
        // The long-click listener is attached only outside selection mode.
        if (!selectable) {
            rootView.setOnLongClickListener(longClickListener);
        }
        // The row at position mode - 1 gets the last-line border and every other row gets the
        // normal one; with mode 5, only position 4 shows the last-line border.
        if (position == mode - 1) {
            lastMarker.setVisibility(View.VISIBLE);
            normalMarker.setVisibility(View.GONE);
        } else {
            lastMarker.setVisibility(View.GONE);
            normalMarker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only isTop equal to 1 shows the tag icon. With a null book, the icon keeps its earlier
     * state.
     */
    private void bindBadge() {
        ShelfBook book = itemData.getBook();
        if (book != null) {
            if (book.isTop == 1) {
                tagIcon.setVisibility(View.VISIBLE);
            } else {
                tagIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The checkbox and more_layout are never visible together: selection mode shows the checkbox,
     * normal mode shows more_layout.
     */
    private void bindCheck() {
        if (selectable) {
            checkBox.setVisibility(View.VISIBLE);
            normalView.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.GONE);
            normalView.setVisibility(View.VISIBLE);
        }
        checkBox.setCheck(itemData.isSelected());
    }

    /**
     * With a null book this returns before changing any view.
     */
    private void bindInfo() {
        ShelfBook book = itemData.getBook();
        if (book == null) {
            return;
        }
        if (book.bookType != null)
            nameView.setText(book.bookType.toUpperCase());
        titleView.setText(book.bookName);

        // A custom width above zero wins; otherwise the display width is used. The title is capped
        // at 60% of that width, so 1080 pixels gives 648.
        int screenWidth = AppConfig.getInstance().getCustomWidth();
        if (screenWidth <= 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
        titleView.setMaxWidth((int) (screenWidth * 0.6));

        // The fraction is scaled to a percentage with one decimal, so 0.5 becomes "50.0".
        String readPercent = formatOneDecimal(100 * book.readPercent);
        // position 0 picks continue_read_percent and any other value picks
        // continue_read_percent_2. Both formats take extraTextC and then the percentage, and "%"
        // is appended after formatting.
        if (book.position == 0) {
            countView.setText(String.format(context.getString(R.string.continue_read_percent), book.extraTextC, readPercent) + "%");
        } else {
            countView.setText(String.format(context.getString(R.string.continue_read_percent_2), book.extraTextC, readPercent) + "%");
        }
        coverView.setImageUrl(null);
    }

    /**
     * Pattern "0.0" always gives one decimal, so 50 gives "50.0".
     */
    private String formatOneDecimal(float number) {
        return new DecimalFormat("0.0").format(number);
    }
}

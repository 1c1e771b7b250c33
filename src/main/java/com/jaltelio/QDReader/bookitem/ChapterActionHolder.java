/*
 * Shows one book list's name, description and collect count, with a collect icon whose clicks go
 * to a caller-supplied listener. The constructor finds the views and attaches that listener.
 * bindData hides the icon for lists the user created, and for any other list picks the icon
 * drawable from its collected state.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookList;
import com.jaltelio.QDReader.core.text.StringUtils;

public class ChapterActionHolder extends ItemViewHolder
{
    private TextView titleView;
    private TextView subtitleView;
    private ImageView actionIcon;
    private TextView countText;
    private Context context;

    public ChapterActionHolder(Context context, View view, View.OnClickListener clickListener)
    {
        super(view);
        this.context = context;
        // findViews runs inside initListeners, so the icon exists before the listener is attached.
        initListeners(clickListener);
    }

    private void findViews()
    {
        titleView = (TextView) contentView.findViewById(R.id.dialog_list_title);
        subtitleView = (TextView) contentView.findViewById(R.id.dialog_list_subtitle);
        actionIcon = (ImageView) contentView.findViewById(R.id.iv_collect);
        countText = (TextView) contentView.findViewById(R.id.dialog_collect_count);
    }

    private void initListeners(View.OnClickListener clickListener)
    {
        findViews();
        actionIcon.setOnClickListener(clickListener);
    }

    public void bindData(BookList bookList)
    {
        // A null list returns early and leaves the previous bind's texts and icon state showing.
        if (bookList == null)
            return;
        titleView.setText(StringUtils.isBlank(bookList.getName()) ? "" : bookList.getName());
        subtitleView.setText(StringUtils.isBlank(bookList.getDes()) ? "" : bookList.getDes());

        // Self-created lists hide the icon, while other lists show the collected or not-collected
        // drawable. The count text is set the same way in both branches.
        if (bookList.isSelfCreate()) {
            actionIcon.setVisibility(View.GONE);
            // The book_count string resource must hold a format specifier matching the type
            // getCollectCount returns.
            countText.setText(String.format(context.getString(R.string.book_count), bookList.getCollectCount()));
        } else {
            actionIcon.setBackgroundDrawable(context.getResources().getDrawable(
                    bookList.isCollected() ? R.drawable.verify_tab_book_icon_favorite
                            : R.drawable.verify_tab_book_icon_not_favorite));
            countText.setText(String.format(context.getString(R.string.book_count), bookList.getCollectCount()));
            actionIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setVisible(boolean visible)
    {
        // GONE also frees the row's layout space rather than leaving a blank gap.
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

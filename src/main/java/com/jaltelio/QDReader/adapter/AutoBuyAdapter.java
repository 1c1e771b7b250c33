/*
 * Binds a JSONArray of book objects to list rows, showing each book's cover, title, author, last
 * VIP chapter update and a check mark. getView reuses a ListItemViewHolder stored in each row's
 * tag and reads every row's checked flag from checkedStates by position. Each bind attaches a
 * fresh ChoiceClickListener holding this adapter and the row's position. Each bind also
 * re-evaluates the AutoBuyView cancel button from the size of selectedIds.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.ListItemViewHolder;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.view.AutoBuyView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoBuyAdapter extends BaseAdapter implements ListAdapter {
    Context context;
    JSONArray books;
    /**
     * Keyed by row position; the constructor seeds every index from 0 to books.length() - 1 with
     * false, so all rows start unchecked.
     */
    public SparseBooleanArray checkedStates;
    /**
     * Starts empty; its size alone decides whether refreshCancelButton enables the cancel button.
     */
    public ArrayList<Integer> selectedIds;
    AutoBuyView autoBuyView;

    public AutoBuyAdapter(Context context, JSONArray books, AutoBuyView autoBuyView) {
        // Loads AntiLazyLoad only when the DO_VERIFY_CLASSES flag is set; otherwise construction
        // skips it.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.autoBuyView = autoBuyView;
        this.context = context;
        this.books = books;
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i < books.length(); i++) {
            checkedStates.put(i, false);
        }
        selectedIds = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return books.length();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items; getView reads them straight from books by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemViewHolder holder;
        // A holder is created once per inflated view and kept in its tag, so recycled rows skip
        // findViewById work.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.book_item_view, null);
            holder = new ListItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemViewHolder) convertView.getTag();
        }
        try {
            // With 5 books, only position 4 hides its container. The VISIBLE branch matters
            // because a recycled view may still carry GONE from an earlier last row.
            if (position == books.length() - 1) {
                holder.container.setVisibility(View.GONE);
            } else {
                holder.container.setVisibility(View.VISIBLE);
            }
            JSONObject book = books.optJSONObject(position);
            // A non-object entry gives null, and the row keeps whatever text and check state the
            // recycled view last showed.
            if (book != null) {
                holder.coverImage.setImageUrl(Urls.getBookCoverUrl(book.optInt("BookId")));

                holder.titleText.setText(book.optString("BookName"));
                holder.subtitleText.setText(String.format(context.getString(R.string.str_author), book.optString("Author")));
                long updateTime = book.optLong("LastVipChapterUpdateTime");
                holder.subText.setText(String.format(context.getString(R.string.str_update), StringUtils.formatTime(updateTime), book.optString("LastVipUpdateChapterName")));

                holder.checkBox.setCheck(checkedStates.get(position));
            }
        } catch (Exception ex) {
            QDLog.exception(ex);
        }

        // A new listener is set on every bind so that a recycled view reports its current
        // position, not the one it had before.
        convertView.setOnClickListener(new ChoiceClickListener(this, position));
        refreshCancelButton();
        return convertView;
    }

    /**
     * Enables cancel when at least one id is selected and disables it when none is; getView calls
     * this on every bind.
     */
    public void refreshCancelButton() {
        if (selectedIds.size() > 0) {
            autoBuyView.setCancleEnabled(true);
        } else {
            autoBuyView.setCancleEnabled(false);
        }
    }
}
